package galsatro.motion.cricket.data.models;

import java.util.List;

/**
 * The envelopes the server puts around its JSON payloads.
 */
public final class Wrappers {

    private Wrappers() {
    }

    public static class Single<T> {
        public T data;
    }

    public static class Collection<T> {
        public List<T> data;
    }

    /**
     * One page of a list; an empty data list means there are no more pages.
     */
    public static class Paginated<T> extends Collection<T> {
    }
}
