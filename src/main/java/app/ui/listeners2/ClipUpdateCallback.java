package app.ui.listeners2;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Clip;
import galsatro.motion.cricket.data.models.Wrappers;
import galsatro.motion.cricket.fragments.EditClipFragment;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to saving a clip: a saved clip leaves the screen, a 422 shows the field
 * errors. The progress dialog is closed on every outcome.
 */
public class ClipUpdateCallback implements Callback<Wrappers.Single<Clip>> {
    public final EditClipFragment fragment;
    public final KProgressHUD dialog;

    public ClipUpdateCallback(EditClipFragment fragment, KProgressHUD dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<Wrappers.Single<Clip>> call, Response<Wrappers.Single<Clip>> response) {
        if (response.isSuccessful()) {
            ((MainActivity) fragment.requireActivity()).goBack();
        } else if (response.code() == 422) {
            try {
                EditClipFragment.showErrors(fragment, new JSONObject(response.errorBody().string()));
            } catch (Exception ignored) {
                // An unreadable body shows no field errors.
            }
        }
        dialog.dismiss();
    }

    @Override
    public void onFailure(Call<Wrappers.Single<Clip>> call, Throwable t) {
        dialog.dismiss();
    }
}
