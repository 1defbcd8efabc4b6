package galsatro.motion.cricket.data.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class User {
    /**
     * Ids of the users the signed-in user follows, shared by every copy of a user in the app.
     */
    public static final Set<Integer> FOLLOWING = new HashSet<>();

    public int id;
    public String name;
    public String username;
    public String photo;
    public String bio;
    public String location;
    public Double latitude;
    public Double longitude;
    /**
     * Sent for the signed-in user only, like phone.
     */
    public String email;
    public String phone;
    public boolean verified;
    /**
     * True for the signed-in user.
     */
    public boolean me;
    /**
     * This user has blocked the signed-in user.
     */
    public boolean blocked;
    /**
     * The signed-in user has blocked this user.
     */
    public boolean blocking;
    public int followersCount;
    public int followedCount;
    public int clipsCount;
    public int likesCount;
    public int viewsCount;
    public List<UserLink> links;

    public User() {
    }

    /**
     * Lets Jackson read "followed" only once the id is known, whatever the key order.
     */
    @JsonCreator
    User(@JsonProperty("id") int id) {
        this.id = id;
    }

    @JsonProperty("followed")
    public boolean followed() {
        return FOLLOWING.contains(id);
    }

    @JsonProperty("followed")
    public void followed(boolean followed) {
        if (followed) {
            FOLLOWING.add(id);
        } else {
            FOLLOWING.remove(id);
        }
    }

    /**
     * A profile link; type names the site ("facebook", "instagram", "linkedin", "snapchat",
     * "tiktok", "twitter", "youtube").
     */
    public static class UserLink {
        public String type;
        public String url;
    }
}
