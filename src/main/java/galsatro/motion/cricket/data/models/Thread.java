package galsatro.motion.cricket.data.models;

/**
 * A conversation with one other user.
 */
public class Thread {
    public int id;
    public User user;
    /**
     * The newest message, or null while the thread is empty.
     */
    public Message latest;
}
