// Stand-in for Android Image Cropper's CropImageOptions (com.theartofdev.edmodo:android-image-cropper):
// the options the app sets, sent to CropImageActivity as a Parcelable.
package com.theartofdev.edmodo.cropper;

import android.os.Parcel;
import android.os.Parcelable;

public class CropImageOptions implements Parcelable {
    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            CropImageOptions options = new CropImageOptions();
            options.aspectRatioX = in.readInt();
            options.aspectRatioY = in.readInt();
            options.fixAspectRatio = in.readInt() != 0;
            options.guidelines = CropImageView.Guidelines.values()[in.readInt()];
            options.outputRequestWidth = in.readInt();
            options.outputRequestHeight = in.readInt();
            options.outputRequestSizeOptions = CropImageView.RequestSizeOptions.values()[in.readInt()];
            return options;
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };

    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public boolean fixAspectRatio;
    /**
     * Guidelines default to ON in this stub, while the library's CropImageOptions defaults to
     * ON_TOUCH, which shows guidelines only while the crop window is touched.
     */
    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON;
    /**
     * 0 keeps the cropped size.
     */
    public int outputRequestWidth;
    public int outputRequestHeight;
    /**
     * Defaults to RESIZE_FIT in this stub; the library defaults to NONE, which keeps the cropped
     * size.
     */
    public CropImageView.RequestSizeOptions outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_FIT;

    /**
     * Throws IllegalArgumentException for values the cropper cannot work with, as the library does.
     */
    public void validate() {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        if (outputRequestWidth < 0 || outputRequestHeight < 0) {
            throw new IllegalArgumentException("Cannot set request width/height value to a number < 0 ");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(aspectRatioX);
        dest.writeInt(aspectRatioY);
        dest.writeInt(fixAspectRatio ? 1 : 0);
        dest.writeInt(guidelines.ordinal());
        dest.writeInt(outputRequestWidth);
        dest.writeInt(outputRequestHeight);
        dest.writeInt(outputRequestSizeOptions.ordinal());
    }
}
