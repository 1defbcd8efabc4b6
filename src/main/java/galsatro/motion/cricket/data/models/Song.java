/*
 * A song's metadata and URLs, made Parcelable so the recorder can receive it as the "song" intent
 * extra. writeToParcel writes the id, six strings and the duration, and CREATOR reads them back in
 * that same order into a fresh instance. Adding a field means adding it at the same position in
 * both places, or every later field is read from the wrong slot.
 */
package galsatro.motion.cricket.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Song implements Parcelable {
    /**
     * Server id; the recorder sends it on as song_id.
     */
    public int id;
    public String title;
    public String album;
    public String artist;
    /**
     * Cover image URL.
     */
    public String cover;
    /**
     * Audio file URL.
     */
    public String audio;
    /**
     * Link to a page about the song; may be empty.
     */
    public String details;
    /**
     * Length in seconds.
     */
    public int duration;

    public Song() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Ints and strings alternate in a fixed layout that createFromParcel mirrors exactly.
        out.writeInt(id);
        out.writeString(title);
        out.writeString(album);
        out.writeString(artist);
        out.writeString(cover);
        out.writeString(audio);
        out.writeString(details);
        out.writeInt(duration);
    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            Song value = new Song();
            value.id = in.readInt();
            value.title = in.readString();
            value.album = in.readString();
            value.artist = in.readString();
            value.cover = in.readString();
            value.audio = in.readString();
            value.details = in.readString();
            value.duration = in.readInt();
            return value;
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
