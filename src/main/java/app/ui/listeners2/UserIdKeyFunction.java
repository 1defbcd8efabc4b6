package app.ui.listeners2;

import app.data.ClipPagingSource;
import galsatro.motion.cricket.data.models.User;

public final class UserIdKeyFunction implements ClipPagingSource.IdExtractor {
    public static final UserIdKeyFunction instance = new UserIdKeyFunction();

    @Override // app.data.ClipPagingSource.IdExtractor
    public final Object extractId(Object obj) {
        // Keys users by their boxed id; any item that is not a User throws ClassCastException.
        return Integer.valueOf(((User) obj).id);
    }
}
