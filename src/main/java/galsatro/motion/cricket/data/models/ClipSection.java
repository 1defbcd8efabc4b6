/*
 * Plain data holder for a clip section and its clip count.
 */
package galsatro.motion.cricket.data.models;

public class ClipSection {
    public int id;
    public String name;
    public int clipsCount;
}
