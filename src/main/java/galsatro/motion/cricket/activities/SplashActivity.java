/*
 * Opening screen: it plays the animated logo once, notes a video shared into the app, then decides
 * where to go. Progress is tracked by the flags in SplashViewModel: the delay timer runs only when
 * the layout has no logo view, and it is removed in onPause and scheduled again in onResume.
 * launchIntroOrHome shows the introduction once, or fetches the profile when a server token is
 * stored. routeToNextScreen then opens the trimmer for a shared video when there is a user, or
 * refreshes cached advertisements if they are stale before reading any Firebase dynamic link.
 */
package galsatro.motion.cricket.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Advertisement;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.data.models.Wrappers;

import app.base.core.AppConstants;
import app.ui.listeners.DynamicLinkHandler;
import app.ui.listeners.SplashDelayRunnable;
import app.ui.listeners.SplashAnimationCallback;
import app.ui.listeners.UserFetchCallback;
import app.api.ApiService;
import app.util.AppUtils;
import app.util.FileUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    public SplashViewModel viewModel;

    /**
     * Flags kept in a ViewModel, so whether the delay elapsed or the logo was absent survives
     * rotation.
     */
    public static class SplashViewModel extends ViewModel {

        public boolean logoMissing = false;
        public boolean delayElapsed = false;
        public boolean imageLoaded = false;

        public Uri sharedVideoUri;

    }

    /**
     * Created with the activity on the main thread, so delayed tasks run on the main looper.
     */
    public final Handler handler = new Handler();

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapLocale(newBase));
    }

    public final RequestListener<GifDrawable> imageLoadListener = new ImageLoadListener();

    public class ImageLoadListener implements RequestListener {
        public final SplashActivity activity = SplashActivity.this;

        @Override
        public boolean onLoadFailed(GlideException error, Object model, Target target, boolean isFirstResource) {
            // Returning false lets Glide go on with its normal failure handling for the target.
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            GifDrawable drawable = (GifDrawable) resource;
            // Play the animated logo only once
            drawable.setLoopCount(1);
            SplashAnimationCallback animationCallback = new SplashAnimationCallback(this);
            // SplashAnimationCallback is attached as the logo's animation callback.
            drawable.registerAnimationCallback(animationCallback);

            // false lets Glide still place the drawable into the ImageView.
            return false;
        }
    }

    public final Runnable delayedStartTask = new SplashDelayRunnable(SplashActivity.this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        viewModel = new ViewModelProvider(this).get(SplashViewModel.class);

        ImageView imgLogo = findViewById(R.id.logo);
        if (imgLogo != null) {
            RequestBuilder<GifDrawable> request = Glide.with(this)
                    .asGif()
                    .load(R.drawable.logo_splash);
            request.listener(imageLoadListener);
            request.into(imgLogo);
        } else {
            viewModel.logoMissing = true;
        }

        Intent incoming = getIntent();
        // Only a single shared MP4 (ACTION_SEND with type video/mp4) is taken; its stream Uri is
        // kept for routeToNextScreen.
        if (Intent.ACTION_SEND.equals(incoming.getAction()) && TextUtils.equals(incoming.getType(), "video/mp4")) {
            Uri sharedVideo = incoming.getParcelableExtra(Intent.EXTRA_STREAM);
            viewModel.sharedVideoUri = sharedVideo;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (viewModel.logoMissing) {
            // The logo is missing in the layout so we should manually start the timer
            if (viewModel.delayElapsed) {
                launchIntroOrHome();
            } else {
                scheduleSplashDelay();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        handler.removeCallbacks(delayedStartTask);
    }

    public final void scheduleSplashDelay() {
        int delay = getResources().getInteger(R.integer.splash_delay);
        // A delay of zero or less in resources skips waiting and moves on directly.
        if (delay <= 0) {
            viewModel.delayElapsed = true;
            launchIntroOrHome();
        } else {
            handler.postDelayed(delayedStartTask, delay);
        }
    }

    public final void launchIntroOrHome() {
        boolean introShown = Prefs.getPreferences().getBoolean("intro_shown", false);
        // The introduction is skipped when configured off or already seen. When a token is stored,
        // the profile request's answer goes to UserFetchCallback; with no token, routing goes on
        // with no user.
        if (getResources().getBoolean(R.bool.skip_intro_screen) || introShown) {
            if (TextUtils.isEmpty(Prefs.getString("server_token", null))) {
                routeToNextScreen(null);
            } else {
                ApiService service = MainApplication.container.get(ApiService.class);
                service.getProfile().enqueue(new UserFetchCallback(this));
            }
        } else {
            // Introduction Screen needs to be launched first
            SharedPreferences.Editor editor = Prefs.getPreferences().edit();
            editor.putBoolean("intro_shown", true);
            editor.apply();

            Intent introIntent = new Intent(this, IntroductionActivity.class);
            startActivity(introIntent);
        }
    }

    public final void routeToNextScreen(final User user) {
        // A shared video is taken to the trimmer only for a known user; without one the shared Uri
        // is ignored and the normal path runs.
        if (user != null && null != viewModel.sharedVideoUri) {
            final File videoFile = FileUtils.copyUriToFile(SplashActivity.this, viewModel.sharedVideoUri, ".mp4");

            Intent trimmerIntent = new Intent(this, TrimmerActivity.class);
            trimmerIntent.putExtra("video", videoFile.getAbsolutePath());
            // NEW_TASK with CLEAR_TASK removes the splash and anything beneath it, so back leaves
            // the trimmer rather than returning here.
            trimmerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(trimmerIntent);

            finish();
        } else {
            long adsSyncedAt = Prefs.getLong("ads_synced_at", 0L);
            // Fetches again when the last sync is older than ADS_SYNC_INTERVAL; the default of 0
            // means the first launch always fetches.
            if (adsSyncedAt < (System.currentTimeMillis() - AppConstants.ADS_SYNC_INTERVAL)) {
                // The advertisements have not been fetched recently; fetching them now
                Prefs.putLong("ads_synced_at", System.currentTimeMillis());

                ApiService service = MainApplication.container.get(ApiService.class);
                service.getAdvertisements(1).enqueue(new Callback<Wrappers.Paginated<Advertisement>>() {
                    @Override
                    public void onResponse(Call<Wrappers.Paginated<Advertisement>> call, Response<Wrappers.Paginated<Advertisement>> response) {
                        // Only an HTTP 200 answer replaces the cached ads_config JSON; other codes
                        // keep the old cache.
                        int status = (response != null) ? response.code() : -1;
                        if (status == HttpURLConnection.HTTP_OK) {
                            List<Advertisement> ads = response.body().data;

                            ObjectMapper mapper = MainApplication.container.get(ObjectMapper.class);
                            try {
                                String payload = mapper.writeValueAsString(ads);
                                Prefs.putString("ads_config", payload);
                            } catch (JsonProcessingException ignored) {
                                // Silently ignored
                            }
                        }

                        // Routing goes on after any answer, and onFailure does the same, so a
                        // failed sync never blocks startup.
                        continueToHome(SplashActivity.this, user);
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<Advertisement>> call, Throwable error) {
                        continueToHome(SplashActivity.this, user);
                    }
                });
            } else {
                // Advertisements were synced recently; no need to sync them again
                FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                        .addOnCompleteListener(new DynamicLinkHandler(SplashActivity.this, user));
            }
        }
    }

    /**
     * Reads any Firebase dynamic link in the launch intent and passes the result and user to
     * DynamicLinkHandler; the recent-sync branch of routeToNextScreen does the same inline.
     */
    public static void continueToHome(final SplashActivity activity, final User user) {
        FirebaseDynamicLinks.getInstance().getDynamicLink(activity.getIntent())
                .addOnCompleteListener(new DynamicLinkHandler(activity, user));
    }

}
