/*
 * Keeps the picker's selected section ids in step with one section's checkbox, then posts the list
 * so observers run.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import galsatro.motion.cricket.activities.SongPickerActivity;
import galsatro.motion.cricket.data.models.SongSection;

import java.util.List;

final public class SongSectionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SongPickerActivity.SectionAdapter adapter;
    public final SongSection section;

    public SongSectionCheckedListener(SongPickerActivity.SectionAdapter adapter, SongSection section) {
        this.adapter = adapter;
        this.section = section;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean checked) {
        List<Integer> selectedIds = this.adapter.activity.viewModel.selectedSectionIds.getValue();

        // The contains checks keep each id in the list at most once. Repeating the same checked
        // state leaves the list unchanged but still posts it.
        if (checked && !selectedIds.contains(section.id)) {
            selectedIds.add(section.id);
        } else if(!checked && selectedIds.contains(section.id)) {
            // The Integer cast makes remove drop the id by value rather than treat it as an index.
            selectedIds.remove((Integer) section.id);
        }
        // The same list instance is mutated and then passed back to postValue.
        this.adapter.activity.viewModel.selectedSectionIds.postValue(selectedIds);
    }
}
