/*
 * Retrofit callback for a message delete request. A successful response invalidates the messages
 * data source held by the fragment's view model so paging reloads, then sets
 * sharedState.refreshThreads to true. Failures, null responses and unsuccessful responses change
 * nothing.
 */
package app.ui.listeners2;

import galsatro.motion.cricket.fragments.MessagesFragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageDeleteCallback implements Callback<ResponseBody> {
    public final MessagesFragment fragment;

    public MessageDeleteCallback(MessagesFragment fragment) {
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
        if (response != null && response.isSuccessful()) {
            app.feed.paging.MessageSource source = fragment.viewModel.dataSourceFactory.sourceLiveData.getValue();
            // A null value means no source is published yet, so only the flag is set.
            if (source != null) {
                source.invalidate();
            }
            fragment.sharedState.refreshThreads = true;
        }
    }
}
