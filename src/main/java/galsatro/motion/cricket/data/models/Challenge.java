/*
 * A challenge's image and hashtag, made Parcelable so it can be passed in an intent or bundle.
 * writeToParcel writes the two strings in order, and CREATOR reads them back in that same order
 * into a new instance made with the no-argument constructor.
 */
package galsatro.motion.cricket.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Challenge implements Parcelable {
    public String image;
    public String hashtag;

    public Challenge() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Either string may be null; writeString and readString keep null as null.
        out.writeString(image);
        out.writeString(hashtag);
    }

    public static final Creator<Challenge> CREATOR = new Creator<Challenge>() {
        @Override
        public Challenge createFromParcel(Parcel in) {
            Challenge value = new Challenge();
            value.image = in.readString();
            value.hashtag = in.readString();
            return value;
        }

        @Override
        public Challenge[] newArray(int size) {
            return new Challenge[size];
        }
    };
}
