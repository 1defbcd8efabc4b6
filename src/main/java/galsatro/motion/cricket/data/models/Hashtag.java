package galsatro.motion.cricket.data.models;

public class Hashtag {
    public int id;
    public String name;
    /**
     * Number of clips tagged with it.
     */
    public int clips;
}
