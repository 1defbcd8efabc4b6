package app.ui.listeners2;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.EditProfileFragment;

import org.json.JSONObject;

/**
 * Handles the result of saving profile fields. dialog.a() runs after every outcome.
 */
public class EditProfileErrorCallback implements t.f_2<p.k0> {
    public final EditProfileFragment fragment;

    public final e.s.a.e_2 dialog;

    @Override
    public void b(t.d_2<p.k0> call, t.y<p.k0> response) {
        if (response != null) {
            if (response.a()) {
                // Only a response with a() true sets profileSaved and leaves the screen.
                this.fragment.activityViewModel.profileSaved = true;
                ((MainActivity) this.fragment.requireActivity()).goBack();
            } else if (response.a.u == 422) {
                // Validation errors come back as a JSON body
                try {
                    // Any exception while reading or parsing the body is dropped, so dialog.a()
                    // below still runs. Other non-success codes only reach dialog.a().
                    EditProfileFragment.applyServerErrors(this.fragment, new JSONObject(response.c.j()));
                } catch (Exception e) {
                }
            }
        }
        this.dialog.a();
    }

    public EditProfileErrorCallback(EditProfileFragment fragment, e.s.a.e_2 dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void a(t.d_2<p.k0> call, Throwable t) {
        this.dialog.a();
    }
}
