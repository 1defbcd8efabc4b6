package galsatro.motion.cricket.data.models;

public class Notification {
    /**
     * The server's notification id; the read and delete endpoints take it as a path segment.
     */
    public String id;
    /** followed, liked or commented */
    public String type;
    public boolean read;
    public User user;
    public Clip clip;
}
