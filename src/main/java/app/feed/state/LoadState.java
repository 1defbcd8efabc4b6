package app.feed.state;

/**
 * Progress of a request or a paged load, as shown by loading, empty and error views.
 */
public enum LoadState {
    IDLE,
    LOADING,
    LOADED,
    ERROR
}
