/*
 * Returns a User's id as its diff key; any other object throws ClassCastException. The single
 * INSTANCE holds no state.
 */
package app.ui.listeners2;

import app.data.IdDiffCallback;
import galsatro.motion.cricket.data.models.User;

public final class UserIdExtractor implements IdDiffCallback.IdExtractor {
    public static final UserIdExtractor INSTANCE = new UserIdExtractor();

    @Override
    public final Object extractId(Object it) {
        return ((User) it).id;
    }
}
