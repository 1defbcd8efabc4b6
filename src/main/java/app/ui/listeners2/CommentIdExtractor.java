package app.ui.listeners2;

import app.common.IdDiffCallback;

import galsatro.motion.cricket.data.models.Comment;

public final class CommentIdExtractor implements IdDiffCallback.KeyExtractor {
    public static final CommentIdExtractor INSTANCE = new CommentIdExtractor();

    @Override
    public final Object getKey(Object obj) {
        // Comments with equal ids yield equal keys, and the int id is boxed.
        return ((Comment) obj).id;
    }
}
