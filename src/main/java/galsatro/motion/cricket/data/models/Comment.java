/*
 * Plain data holder for one comment: author, text, sticker, time.
 */
package galsatro.motion.cricket.data.models;

import java.util.Date;

public class Comment {
    public int id;
    public User user;
    public String text;
    public Sticker sticker;
    public Date createdAt;
}
