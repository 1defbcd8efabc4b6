package app.ui.listeners2;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.fragments.EditProfileFragment;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the result of the photo upload. dialog.dismiss() runs on every outcome, including a null
 * response and a failure.
 */
public class EditProfilePhotoRemoveCallback implements Callback<ResponseBody> {
    public final EditProfileFragment fragment;

    public final KProgressHUD dialog;

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response != null && response.isSuccessful()) {
            // Cleared only when response.isSuccessful() holds; otherwise the pending photo is kept.
            this.fragment.viewModel.photoPath = null;
            this.fragment.updatePhoto();
        }
        this.dialog.dismiss();
    }

    public EditProfilePhotoRemoveCallback(EditProfileFragment fragment, KProgressHUD dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        this.dialog.dismiss();
    }
}
