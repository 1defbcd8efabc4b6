package app.items;

import galsatro.motion.cricket.data.models.Clip;

/**
 * The clip a sheet's options act on; set each time the sheet opens.
 */
public class ClipItem {
    public Clip clip;
}
