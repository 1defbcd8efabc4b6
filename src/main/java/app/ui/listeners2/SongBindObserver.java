/*
 * Binds the currently selected song, or its absence, to the song header views of a clip grid. When
 * the observed value is null, the whole container is hidden. Otherwise it sets the cover, title
 * and subtitle, then points the record and details buttons at that song. The views and the
 * fragment are captured once, and each change rebinds them in full.
 */
package app.ui.listeners2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.facebook.drawee.view.SimpleDraweeView;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Song;
import galsatro.motion.cricket.fragments.ClipGridFragment;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public final class SongBindObserver implements Observer {
    public final ClipGridFragment fragment;
    public final View container;
    public final SimpleDraweeView coverImage;
    public final TextView titleView;
    public final TextView subtitleView;
    public final View recordButton;
    public final View detailsButton;

    public SongBindObserver(ClipGridFragment fragment, View container, SimpleDraweeView coverImage, TextView titleView, TextView subtitleView, View recordButton, View detailsButton) {
        this.fragment = fragment;
        this.container = container;
        this.coverImage = coverImage;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.recordButton = recordButton;
        this.detailsButton = detailsButton;
    }

    @Override
    public final void onChanged(Object o) {
        Song song = (Song) o;
        // 8 is View.GONE, so a missing song takes up no space.
        if (song == null) {
            container.setVisibility(8);
        } else {
            // TextUtils.isEmpty is true for both null and "", and either case shows the
            // placeholder drawable.
            if (TextUtils.isEmpty(song.cover)) {
                coverImage.setActualImageResource(R.drawable.placeholder);
            } else {
                coverImage.setImageURI(song.cover);
            }
            titleView.setText(song.title);
            // The subtitle joins only the non-empty parts. Album "A" and artist "B" give "A | B",
            // an artist alone gives "B", and neither gives an empty subtitle.
            ArrayList<String> parts = new ArrayList<>();
            if (!TextUtils.isEmpty(song.album)) {
                parts.add(song.album);
            }
            if (!TextUtils.isEmpty(song.artist)) {
                parts.add(song.artist);
            }
            subtitleView.setText(StringUtils.join(parts, " | "));
            // A new listener is built on each change, so a click always acts on the song bound
            // last.
            recordButton.setOnClickListener(new SongRecordClickListener(fragment, song));
            // When there are no details, the button is hidden and its old listener is left in
            // place, which does no harm while it is gone.
            if (TextUtils.isEmpty(song.details)) {
                detailsButton.setVisibility(8);
            } else {
                detailsButton.setOnClickListener(new SongDetailsClickListener(fragment, song));
                detailsButton.setVisibility(0);
            }
            // The container is shown only after every child is bound.
            container.setVisibility(0);
        }
    }
}
