package app.ui.listeners;

import android.widget.CompoundButton;

import galsatro.motion.cricket.activities.SongPickerActivity;
import galsatro.motion.cricket.data.models.SongSection;

import java.util.List;

/**
 * Keeps the view model's selected song ids in step with one row's checkbox.
 */
final public class SongSectionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SongPickerActivity.SectionAdapter row;
    public final SongSection song;

    public SongSectionCheckedListener(SongPickerActivity.SectionAdapter row, SongSection song) {
        this.row = row;
        this.song = song;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean checked) {
        List<Integer> list = this.row.activity.viewModel.selectedSectionIds.getValue();

        // The contains() checks keep ids unique and make repeated events harmless.
        if (checked && !list.contains(song.id)) {
            list.add(song.id);
        } else if(!checked && list.contains(song.id)) {
            // The cast selects remove(Object). A bare int would remove by index instead.
            list.remove((Integer) song.id);
        }
        // The same list instance is mutated and then passed back to postValue.
        this.row.activity.viewModel.selectedSectionIds.postValue(list);
    }
}
