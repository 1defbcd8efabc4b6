package galsatro.motion.cricket.data.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ad slot: where it shows (location: "grid", "discover", "news", "player"), its kind (type: "banner",
 * "interstitial", "native") and who serves it (network: "custom" with image and link, or
 * "admob" with unit).
 */
public class Advertisement implements Parcelable {
    public String location;
    public String type;
    public String network;
    public String unit;
    public String image;
    public String link;
    /**
     * How many items or taps go by between two showings.
     */
    public int interval;

    public Advertisement() {
    }

    public int getInterval() {
        return interval;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(location);
        out.writeString(type);
        out.writeString(network);
        out.writeString(unit);
        out.writeString(image);
        out.writeString(link);
        out.writeInt(interval);
    }

    public static final Creator<Advertisement> CREATOR = new Creator<Advertisement>() {
        @Override
        public Advertisement createFromParcel(Parcel in) {
            Advertisement value = new Advertisement();
            value.location = in.readString();
            value.type = in.readString();
            value.network = in.readString();
            value.unit = in.readString();
            value.image = in.readString();
            value.link = in.readString();
            value.interval = in.readInt();
            return value;
        }

        @Override
        public Advertisement[] newArray(int size) {
            return new Advertisement[size];
        }
    };
}
