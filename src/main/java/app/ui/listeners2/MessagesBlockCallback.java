/*
 * Retrofit callback for a block request sent from the messages screen. A successful response makes
 * the fragment reload its thread through loadThread; failures and unsuccessful responses are
 * ignored.
 */
package app.ui.listeners2;

import galsatro.motion.cricket.fragments.MessagesFragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessagesBlockCallback implements Callback<ResponseBody> {
    public final MessagesFragment fragment;

    public MessagesBlockCallback(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response != null) {
            int code = response.code();
        }
        // A null response counts the same as an unsuccessful one.
        if (response != null && response.isSuccessful()) {
            int initialValue = MessagesFragment.INITIAL_VALUE;
            fragment.loadThread();
        }
    }
}
