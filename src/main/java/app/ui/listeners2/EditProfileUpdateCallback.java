package app.ui.listeners2;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.EditProfileFragment;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the result of saving profile fields. dialog.dismiss() runs after every outcome.
 */
public class EditProfileUpdateCallback implements Callback<ResponseBody> {
    public final EditProfileFragment fragment;

    public final KProgressHUD dialog;

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response != null) {
            if (response.isSuccessful()) {
                // Only a response with isSuccessful() true sets profileSaved and leaves the screen.
                this.fragment.activityViewModel.profileSaved = true;
                ((MainActivity) this.fragment.requireActivity()).goBack();
            } else if (response.code() == 422) {
                // Validation errors come back as a JSON body
                try {
                    // Any exception while reading or parsing the body is dropped, so dialog.dismiss()
                    // below still runs. Other non-success codes only reach dialog.dismiss().
                    EditProfileFragment.applyServerErrors(this.fragment, new JSONObject(response.errorBody().string()));
                } catch (Exception e) {
                }
            }
        }
        this.dialog.dismiss();
    }

    public EditProfileUpdateCallback(EditProfileFragment fragment, KProgressHUD dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        this.dialog.dismiss();
    }
}
