package app.ui.listeners2;

import app.data.ClipPagingSource;
import galsatro.motion.cricket.data.models.Clip;

public final class ClipKeyExtractor implements ClipPagingSource.IdExtractor {
    public static final ClipKeyExtractor instance = new ClipKeyExtractor();

    @Override // app.data.ClipPagingSource.IdExtractor
    public final Object extractId(Object obj) {
        // Keys clips by their boxed id, exactly as ClipIdKeyFunction does; non-Clip items throw.
        return Integer.valueOf(((Clip) obj).id);
    }
}
