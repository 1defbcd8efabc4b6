/*
 * Shows an about screen with a header and a SettingsFragment hosted in its child container.
 * onCreateView inflates the layout, then onViewCreated sets the header: back goes to
 * AboutNavClickListener, the title is fixed and the overflow button is hidden.
 */
package galsatro.motion.cricket.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import galsatro.motion.cricket.R;

import app.ui.listeners2.AboutNavClickListener;
import app.ui.listeners2.SettingsFragment;

public class AboutFragment extends Fragment {
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		view.findViewById(R.id.header_back)
				.setOnClickListener(new AboutNavClickListener(this));
		((TextView) view.findViewById(R.id.header_title)).setText(R.string.about_label);
		view.findViewById(R.id.header_more).setVisibility(View.GONE);

		// The child is added only on first creation. After a restore, the child fragment manager
		// brings back the existing SettingsFragment, so adding it again would replace that
		// restored instance.
		if (savedInstanceState == null) {
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.replace(R.id.child, new SettingsFragment());
			transaction.commit();
		}
	}

	@Nullable
	@Override
	public View onCreateView(
			LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_about, container, false);
	}
}
