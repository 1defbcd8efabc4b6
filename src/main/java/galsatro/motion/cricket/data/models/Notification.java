package galsatro.motion.cricket.data.models;

public class Notification {
    /**
     * The server's notification id; the read and delete endpoints take it as a path segment.
     */
    public String id;
    public User user;
    public Clip clip;
}
