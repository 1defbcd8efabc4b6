/*
 * Retrofit callback for a clip save request that changes no state on either outcome; the fragment
 * passed to the constructor is not kept.
 */
package app.ui.listeners2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galsatro.motion.cricket.fragments.MusicNotesFragment;

public class ClipSaveCallback implements Callback<okhttp3.ResponseBody> {

    public ClipSaveCallback(MusicNotesFragment fragment) {
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Apart from this status read, a reply is ignored whether it succeeded or not.
        if (response != null) {
            // The status code is read but not used.
            response.raw().code();
        }
    }
}
