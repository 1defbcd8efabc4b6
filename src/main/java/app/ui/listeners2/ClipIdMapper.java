/*
 * Gives IdDiffCallback a clip's numeric id, boxed as an Integer, so list items can be matched by
 * id.
 */
package app.ui.listeners2;

import app.data.IdDiffCallback;
import galsatro.motion.cricket.data.models.Clip;

public final class ClipIdMapper implements IdDiffCallback.IdExtractor {
    public static final ClipIdMapper instance = new ClipIdMapper();

    @Override // app.data.IdDiffCallback.IdExtractor
    public final Object extractId(Object obj) {
        return Integer.valueOf(((Clip) obj).id);
    }
}
