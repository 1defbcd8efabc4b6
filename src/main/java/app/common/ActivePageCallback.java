package app.common;

/**
 * A pager page told when it becomes the shown page or stops being it.
 */
public interface ActivePageCallback {
    void onActiveChanged(boolean active);
}
