/*
 * Holds the server's count of unread notifications for the user.
 */
package galsatro.motion.cricket.data.models;

public class UnreadNotifications {
    public int count;
}
