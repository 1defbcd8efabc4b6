/*
 * A drafts table row that is also a Parcelable, so a draft can travel in intents. writeToParcel
 * and CREATOR must handle the fields in exactly the same order and encoding, and the id is
 * parcelled too, so a stored draft keeps its database id. Nullable coordinates and the song id are
 * written as boxed values.
 */
package galsatro.motion.cricket.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A clip saved on the device to be uploaded later. app.drafts.DraftDaoImpl reads and writes
 * these columns by name.
 */
@Entity(tableName = "drafts")
public class Draft implements Parcelable {
    /**
     * 0 until the draft is stored; the database then gives it the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String video;
    public String screenshot;
    public String preview;
    public String description;
    public String language;
    /**
     * The column names differ from the field names and must match what DraftDaoImpl reads.
     */
    @ColumnInfo(name = "is_private")
    public boolean isPrivate;
    @ColumnInfo(name = "has_comments")
    public boolean hasComments;
    public String location;
    /**
     * Boxed, so null means no coordinates and is different from 0.0.
     */
    public Double latitude;
    public Double longitude;
    @ColumnInfo(name = "song_id")
    public Integer songId;

    public Draft() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order of these writes is the parcel format; CREATOR reads the fields back in this
        // same sequence.
        out.writeInt(id);
        out.writeString(video);
        out.writeString(screenshot);
        out.writeString(preview);
        out.writeString(description);
        out.writeString(language);
        // Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
        out.writeInt(isPrivate ? 1 : 0);
        out.writeInt(hasComments ? 1 : 0);
        out.writeString(location);
        // writeValue records a type tag, so a null Double survives the trip and is not read back
        // as 0.
        out.writeValue(latitude);
        out.writeValue(longitude);
        // A null songId means the draft has no song.
        out.writeValue(songId);
    }

    public static final Creator<Draft> CREATOR = new Creator<Draft>() {
        @Override
        public Draft createFromParcel(Parcel in) {
            Draft draft = new Draft();
            draft.id = in.readInt();
            draft.video = in.readString();
            draft.screenshot = in.readString();
            draft.preview = in.readString();
            draft.description = in.readString();
            draft.language = in.readString();
            draft.isPrivate = in.readInt() != 0;
            draft.hasComments = in.readInt() != 0;
            draft.location = in.readString();
            // Each readValue is cast to the boxed type that writeValue wrote at the same position.
            draft.latitude = (Double) in.readValue(Double.class.getClassLoader());
            draft.longitude = (Double) in.readValue(Double.class.getClassLoader());
            draft.songId = (Integer) in.readValue(Integer.class.getClassLoader());
            return draft;
        }

        @Override
        public Draft[] newArray(int size) {
            return new Draft[size];
        }
    };
}
