/*
 * Plain data holder for a news section's id and display name.
 */
package galsatro.motion.cricket.data.models;

public class ArticleSection {
    public int id;
    public String name;
}
