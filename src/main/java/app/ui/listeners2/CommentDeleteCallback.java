/*
 * Retrofit callback for a comment-deletion request. On an HTTP 200 it invalidates the
 * CommentsFragment's current comment data source so the paged list reloads from a new one. It
 * dismisses the loading HUD on every outcome.
 */
package app.ui.listeners2;

import androidx.paging.DataSource;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.fragments.CommentsFragment;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentDeleteCallback implements Callback<ResponseBody> {
    public final KProgressHUD loadingDialog;
    public final CommentsFragment fragment;

    public CommentDeleteCallback(CommentsFragment commentsFragment, KProgressHUD loadingDialog) {
        this.fragment = commentsFragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        this.loadingDialog.dismiss();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A null response maps to -1, and only exactly 200 refreshes, so a 204 skips the reload.
        if ((response != null ? response.code() : -1) == 200) {
            DataSource source = this.fragment.viewModel.dataSourceFactory.sourceLiveData.getValue();
            // The source LiveData can still be empty, so invalidation is skipped then.
            if (source != null) {
                source.invalidate();
            }
        }
        this.loadingDialog.dismiss();
    }
}
