/*
 * A sticker's id and image URL, Parcelable so a picker can return it as the "sticker" extra.
 * writeToParcel writes the id and then the image, and CREATOR reads them back in that order.
 */
package galsatro.motion.cricket.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Sticker implements Parcelable {
    /**
     * The recorder uses this id as the cached file's name.
     */
    public int id;
    public String image;

    public Sticker() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(image);
    }

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            Sticker value = new Sticker();
            value.id = in.readInt();
            value.image = in.readString();
            return value;
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };
}
