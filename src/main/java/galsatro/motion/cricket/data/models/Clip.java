package galsatro.motion.cricket.data.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Clip {
    /**
     * Ids of the clips the signed-in user likes, shared by every copy of a clip in the app.
     */
    public static final Set<Integer> LIKED = new HashSet<>();

    public int id;
    public String video;
    public String screenshot;
    public String preview;
    public String description;
    public String language;
    public String location;
    public Double latitude;
    public Double longitude;
    @JsonProperty("private")
    public boolean _private;
    /**
     * Whether comments are open.
     */
    public boolean comments;
    public boolean approved;
    public int likesCount;
    public int commentsCount;
    /**
     * Whether the signed-in user saved the clip.
     */
    public boolean saved;
    public User user;
    public Song song;
    public List<ClipSection> sections;
    /**
     * The hashtags of the description, without "#".
     */
    public List<String> hashtags;

    public Clip() {
    }

    /**
     * Lets Jackson read "liked" only once the id is known, whatever the key order.
     */
    @JsonCreator
    Clip(@JsonProperty("id") int id) {
        this.id = id;
    }

    @JsonProperty("liked")
    public boolean liked() {
        return LIKED.contains(id);
    }

    @JsonProperty("liked")
    public void liked(boolean liked) {
        if (liked) {
            LIKED.add(id);
        } else {
            LIKED.remove(id);
        }
    }
}
