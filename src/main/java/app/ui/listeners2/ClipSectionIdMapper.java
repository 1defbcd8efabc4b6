/*
 * Stateless singleton that gives ID-based diffing a clip section's identity by casting the item
 * and returning its id field.
 */
package app.ui.listeners2;

import galsatro.motion.cricket.data.models.ClipSection;

import app.data.IdDiffCallback;

public final class ClipSectionIdMapper implements IdDiffCallback.IdExtractor {
    public static final ClipSectionIdMapper INSTANCE = new ClipSectionIdMapper();

    @Override
    public final Object extractId(Object obj) {
        // Any item that is not a ClipSection throws ClassCastException here.
        return ((ClipSection) obj).id;
    }
}
