/*
 * Click handler for a clip on the discover screen. It opens the clip through MainActivity, passing
 * the clip id and the ids of its sections in a Bundle.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Clip;
import galsatro.motion.cricket.data.models.ClipSection;
import galsatro.motion.cricket.fragments.DiscoverFragment;

import java.util.ArrayList;
import java.util.List;

public final class ClipOpenListener implements View.OnClickListener {
    public final DiscoverFragment.ClipAdapter adapter;
    public final Clip clip;

    public ClipOpenListener(DiscoverFragment.ClipAdapter adapter, Clip clip) {
        this.adapter = adapter;
        this.clip = clip;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = adapter.fragment;
        int id = clip.id;
        List<ClipSection> sections = clip.sections;
        // Section ids are copied in list order into an ArrayList because
        // Bundle.putIntegerArrayList takes only ArrayList<Integer>. Sections 4 and 9 yield [4, 9],
        // and a clip with no sections yields an empty list.
        ArrayList<Integer> sectionIds = new ArrayList<>();
        for (ClipSection section : sections) {
            sectionIds.add(Integer.valueOf(section.id));
        }
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("sections", sectionIds);
        ((MainActivity) fragment.requireActivity()).openClip(id, bundle);
    }
}
