/*
 * Plain data holder for one chat message: sender, body, sticker, time.
 */
package galsatro.motion.cricket.data.models;

import java.util.Date;

public class Message {
    public int id;
    public User user;
    public String body;
    public Sticker sticker;
    public Date createdAt;
}
