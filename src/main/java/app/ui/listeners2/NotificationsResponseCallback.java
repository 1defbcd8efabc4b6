/*
 * Retrofit callback that reloads the notifications list after a request succeeds, by invalidating
 * the data source currently held by the fragment's view model factory. Network failures,
 * unsuccessful responses and a missing source leave the list as it is.
 */
package app.ui.listeners2;

import app.feed.paging.NotificationSource;

import galsatro.motion.cricket.fragments.NotificationsFragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsResponseCallback implements Callback<ResponseBody> {

    public final NotificationsFragment fragment;

    public NotificationsResponseCallback(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response != null) {
            int statusCode = response.code();
        }
        // isSuccessful is true only for status codes 200 to 299. For example, a 204 triggers the
        // reload, but a 401 does not.
        if (response != null && response.isSuccessful()) {
            // Reload the notifications list after a successful request
            NotificationSource notifications = (NotificationSource) fragment.viewModel.dataSourceFactory
                .sourceLiveData.getValue();
            // With no source published yet, there is nothing to invalidate.
            if (notifications != null) {
                notifications.invalidate();
            }
        }
    }

}
