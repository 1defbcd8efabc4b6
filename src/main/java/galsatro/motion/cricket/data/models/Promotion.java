/*
 * A promotion's title, description and image, made Parcelable so it can ride in an intent or
 * bundle. writeToParcel writes the three strings in field order, and CREATOR builds a new instance
 * and reads them back in that same order. A null string stays null across the trip.
 */
package galsatro.motion.cricket.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Promotion implements Parcelable {
    public String title;
    public String description;
    public String image;

    public Promotion() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(description);
        out.writeString(image);
    }

    public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel in) {
            Promotion value = new Promotion();
            value.title = in.readString();
            value.description = in.readString();
            value.image = in.readString();
            return value;
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };
}
