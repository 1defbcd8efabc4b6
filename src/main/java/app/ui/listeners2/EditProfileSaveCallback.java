package app.ui.listeners2;

import galsatro.motion.cricket.fragments.EditProfileFragment;

/**
 * Handles the result of the photo upload. dialog.a() runs on every outcome, including a null
 * response and a failure.
 */
public class EditProfileSaveCallback implements t.f_2<p.k0> {
    public final EditProfileFragment fragment;

    public final e.s.a.e_2 dialog;

    @Override
    public void b(t.d_2<p.k0> call, t.y<p.k0> response) {
        if (response != null && response.a()) {
            // Cleared only when response.a() holds; otherwise the pending photo is kept.
            this.fragment.viewModel.pendingPhoto = null;
            this.fragment.updatePhoto();
        }
        this.dialog.a();
    }

    public EditProfileSaveCallback(EditProfileFragment fragment, e.s.a.e_2 dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void a(t.d_2<p.k0> call, Throwable t) {
        this.dialog.a();
    }
}
