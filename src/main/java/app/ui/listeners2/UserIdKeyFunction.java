/*
 * Supplies the key the id-based diff callback uses for users: the boxed integer id, so two User
 * objects with the same id count as the same item.
 */
package app.ui.listeners2;

import app.data.IdDiffCallback;
import galsatro.motion.cricket.data.models.User;

public final class UserIdKeyFunction implements IdDiffCallback.IdExtractor {
    public static final UserIdKeyFunction instance = new UserIdKeyFunction();

    @Override // app.data.IdDiffCallback.IdExtractor
    public final Object extractId(Object obj) {
        return Integer.valueOf(((User) obj).id);
    }
}
