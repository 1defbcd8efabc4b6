package app.common;

/**
 * A pager page told when it becomes the shown page or stops being it.
 */
public interface ItemCallback {
    void onActiveChanged(boolean isResumed);
}
