/*
 * Gives IdDiffCallback each Comment's id as its identity key; any other object type fails the
 * cast.
 */
package app.ui.listeners2;

import app.data.IdDiffCallback;

import galsatro.motion.cricket.data.models.Comment;

public final class CommentIdExtractor implements IdDiffCallback.IdExtractor {
    public static final CommentIdExtractor INSTANCE = new CommentIdExtractor();

    @Override
    public final Object extractId(Object obj) {
        return ((Comment) obj).id;
    }
}
