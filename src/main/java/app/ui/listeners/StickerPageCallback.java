/*
 * Receives one page of sticker sections from a Retrofit call and publishes it to the sticker
 * picker's view model. A successful response posts the page's data list to sections and LOADED to
 * loadState. An unsuccessful response or a call failure posts only ERROR. All updates use
 * postValue, so observers get them on the main thread.
 */
package app.ui.listeners;

import androidx.lifecycle.MutableLiveData;

import app.feed.state.LoadState;
import galsatro.motion.cricket.activities.StickerPickerActivity;
import galsatro.motion.cricket.data.models.StickerSection;
import galsatro.motion.cricket.data.models.Wrappers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StickerPageCallback implements Callback<Wrappers.Paginated<StickerSection>> {

    public final StickerPickerActivity activity;

    public StickerPageCallback(StickerPickerActivity activity) {
        this.activity = activity;
    }

    /**
     * A null response, or one where isSuccessful() is false, ends in ERROR and leaves sections untouched, so
     * earlier data stays.
     */
    @Override
    public void onResponse(Call<Wrappers.Paginated<StickerSection>> call, Response<Wrappers.Paginated<StickerSection>> response) {
        if (response != null) {
            int code = response.code();
        }
        // Each branch only picks the target and value; the single postValue at the end sets
        // loadState, so on success the data is posted before LOADED.
        MutableLiveData<LoadState> stateLiveData;
        LoadState loadState;
        if (response != null && response.isSuccessful()) {
            // Only the data list of the paginated wrapper is read, and each response replaces the
            // whole sections value rather than appending to it.
            List<StickerSection> data = response.body().data;
            activity.viewModel.sections.postValue(data);
            stateLiveData = activity.viewModel.loadState;
            loadState = LoadState.LOADED;
        } else {
            stateLiveData = activity.viewModel.loadState;
            loadState = LoadState.ERROR;
        }
        stateLiveData.postValue(loadState);
    }

    @Override
    public void onFailure(Call<Wrappers.Paginated<StickerSection>> call, Throwable throwable) {
        // Network errors and failures to build or convert the call land here; only ERROR is posted
        // and sections keeps its earlier value.
        activity.viewModel.loadState.postValue(LoadState.ERROR);
    }
}
