package app.ui.listeners2;

import app.data.IdDiffCallback;
import galsatro.motion.cricket.data.models.Clip;

public final class DiscoverClipIdMapper implements IdDiffCallback.IdExtractor {
    public static final DiscoverClipIdMapper instance = new DiscoverClipIdMapper();

    @Override // app.data.IdDiffCallback.IdExtractor
    public final Object extractId(Object obj) {
        // Keys clips by their boxed id, exactly as ClipIdMapper does; non-Clip items throw.
        return Integer.valueOf(((Clip) obj).id);
    }
}
