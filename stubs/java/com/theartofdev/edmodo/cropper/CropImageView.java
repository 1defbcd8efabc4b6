// Stand-in for Android Image Cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper):
// only the option enums the app sets; the stand-in CropImageActivity shows no crop view.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }

    /**
     * RESIZE_FIT scales the cropped image down, keeping its proportions, until it fits the
     * requested width and height.
     */
    public enum RequestSizeOptions {
        RESIZE_FIT
    }
}
