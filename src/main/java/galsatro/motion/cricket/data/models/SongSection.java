/*
 * Plain data holder for one song category's id and name.
 */
package galsatro.motion.cricket.data.models;

public class SongSection {
    public int id;
    public String name;
}
