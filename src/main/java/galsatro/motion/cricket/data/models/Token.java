/*
 * Wraps the single token string in a Parcelable so it can move between components in an intent or
 * bundle. writeToParcel writes just that string, and CREATOR reads it into a new instance; null
 * stays null.
 */
package galsatro.motion.cricket.data.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Server access token returned by every login endpoint; sent back as a bearer token.
 */
public class Token implements Parcelable {
    public String token;

    public Token() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(token);
    }

    public static final Creator<Token> CREATOR = new Creator<Token>() {
        @Override
        public Token createFromParcel(Parcel in) {
            Token value = new Token();
            value.token = in.readString();
            return value;
        }

        @Override
        public Token[] newArray(int size) {
            return new Token[size];
        }
    };
}
