/*
 * Plain data holder for one sticker category's id and name.
 */
package galsatro.motion.cricket.data.models;

public class StickerSection {
    public int id;
    public String name;
}
