/*
 * Gives IdDiffCallback a user's id as that user's identity key; the one shared INSTANCE keeps no
 * state.
 */
package app.ui.listeners;

import app.data.IdDiffCallback;

import galsatro.motion.cricket.data.models.User;

public final class UserIdMapper implements IdDiffCallback.IdExtractor<User> {
    public static final UserIdMapper INSTANCE = new UserIdMapper();

    @Override
    public final Object extractId(final User user) {
        return user.id;
    }
}
