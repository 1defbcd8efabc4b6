package galsatro.motion.cricket.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import c.b.b.i_2;
import c.s.c0;
import c.s.d0;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Advertisement;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.data.models.Wrappers;

import app.base.core.AppConstants;
import app.ui.listeners.DynamicLinkHandler;
import app.ui.listeners.SplashDelayRunnable;
import app.ui.listeners.SplashImageTarget;
import app.ui.listeners.UserFetchCallback;
import app.api.ApiService;
import app.base.core.util.FileUtils;

import e.e.a.n.s.r_2;
import e.l.a.b.k_2;
import e.o.d.r.b_2;
import e.s.a.g_2;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import t.f_2;
import t.y;

public class SplashActivity extends i_2 {

    public SplashViewModel viewModel;

    public static class SplashViewModel extends c0 {

        /**
         * Kept in the view model so these flags and the shared Uri are read again in onResume
         * after onCreate has set them.
         */
        public boolean logoMissing = false;
        public boolean delayElapsed = false;

        public Uri sharedVideoUri;

    }

    public final Handler handler = new Handler();

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(e.a0.a.a0.a.D(newBase));
    }

    public final e.e.a.r.d_2<e.e.a.n.u.g.c_2> imageLoadListener = new e.e.a.r.d_2() {

        @Override
        public boolean a(r_2 error, Object model, e.e.a.r.i.i_2 target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean b(Object resource, Object model, e.e.a.r.i.i_2 target, e.e.a.n.a dataSource, boolean isFirstResource) {
            e.e.a.n.u.g.c_2 drawable = (e.e.a.n.u.g.c_2) resource;
            // Play the animated logo only once
            drawable.x = 1;
            SplashImageTarget animationCallback = new SplashImageTarget(this);
            if (drawable.B == null) {
                drawable.B = new ArrayList<>();
            }
            drawable.B.add(animationCallback);

            return false;
        }
    };

    public final Runnable delayedStartTask = new SplashDelayRunnable(SplashActivity.this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        viewModel = new d0(this).a(SplashViewModel.class);

        ImageView imgLogo = findViewById(R.id.logo);
        // A missing logo view leaves onResume to start the delay itself.
        if (imgLogo != null) {
            e.e.a.h_2<e.e.a.n.u.g.c_2> request = e.e.a.b_2.e(this)
                    .k()
                    .C(R.drawable.logo_splash);
            request.B(imageLoadListener);
            request.A(imgLogo);
        } else {
            viewModel.logoMissing = true;
        }

        Intent incoming = getIntent();
        // Only an ACTION_SEND with the exact type "video/mp4" is kept. Other shares start the app
        // without a video.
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
                // Once the delay has elapsed, resuming moves on without waiting again.
                launchIntroOrHome();
            } else {
                scheduleSplashDelay();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removing the pending task stops it firing while paused. With no logo view, onResume
        // schedules a fresh full delay.
        handler.removeCallbacks(delayedStartTask);
    }

    public final void scheduleSplashDelay() {
        int delay = getResources().getInteger(R.integer.splash_delay);
        // A zero or negative delay skips the wait and moves on at once.
        if (delay <= 0) {
            viewModel.delayElapsed = true;
            launchIntroOrHome();
        } else {
            handler.postDelayed(delayedStartTask, delay);
        }
    }

    public final void launchIntroOrHome() {
        boolean introShown = g_2.o().getBoolean("intro_shown", false);
        if (getResources().getBoolean(R.bool.skip_intro_screen) || introShown) {
            // An empty or missing server token routes on with no user and makes no network call.
            if (TextUtils.isEmpty(g_2.q("server_token", null))) {
                routeToNextScreen(null);
            } else {
                ApiService service = MainApplication.container.get(ApiService.class);
                service.getCurrentUser().a0(new UserFetchCallback(this));
            }
        } else {
            // Introduction Screen needs to be launched first
            SharedPreferences.Editor editor = g_2.o().edit();
            editor.putBoolean("intro_shown", true);
            editor.apply();

            Intent introIntent = new Intent(this, IntroductionActivity.class);
            startActivity(introIntent);
        }
    }

    public final void routeToNextScreen(final User user) {
        // A shared video is handled only when there is a user. Otherwise the shared Uri is ignored
        // and the normal route is taken.
        if (user != null && null != viewModel.sharedVideoUri) {
            final File videoFile = FileUtils.copyUriToFile(SplashActivity.this, viewModel.sharedVideoUri, ".mp4");

            Intent video = new Intent(this, TrimmerActivity.class);
            video.putExtra("video", videoFile.getAbsolutePath());
            // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the trimmer does not
            // return to this screen.
            video.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(video);

            finish();
        } else {
            // With a stored time t and interval I, advertisements are fetched again only once the
            // current time passes t + I. A missing value of 0 always fetches.
            long adsSyncedAt = g_2.k("ads_synced_at", 0L);
            if (adsSyncedAt < (System.currentTimeMillis() - AppConstants.ADS_SYNC_INTERVAL)) {
                // The advertisements have not been fetched recently; fetching them now
                g_2.F("ads_synced_at", System.currentTimeMillis());

                ApiService service = MainApplication.container.get(ApiService.class);
                service.getAdvertisements(1).a0(new f_2<Wrappers.Paginated<Advertisement>>() {
                    @Override
                    public void b(t.d_2<Wrappers.Paginated<Advertisement>> call, y<Wrappers.Paginated<Advertisement>> response) {
                        // A null response counts as status -1, so it is treated like any non-200
                        // reply.
                        int status = (response != null) ? response.a.u : -1;
                        // A non-200 reply or a serialization failure leaves ads_config as it was,
                        // and the flow still continues home.
                        if (status == HttpURLConnection.HTTP_OK) {
                            List<Advertisement> ads = response.b.data;

                            e.l.a.c.r_2 dynamicMapper = MainApplication.container.get(e.l.a.c.r_2.class);
                            try {
                                String payload = dynamicMapper.g(ads);
                                g_2.G("ads_config", payload);
                            } catch (k_2 ignored) {
                                // Silently ignored
                            }
                        }

                        continueToHome(SplashActivity.this, user);
                    }

                    @Override
                    public void a(t.d_2<Wrappers.Paginated<Advertisement>> call, Throwable error) {
                        // A network failure also continues home, so the splash never waits on the
                        // advertisement request.
                        continueToHome(SplashActivity.this, user);
                    }
                });
            } else {
                // Advertisements were synced recently; no need to sync them again
                b_2.c().b(getIntent())
                        .c(new DynamicLinkHandler(SplashActivity.this, user));
            }
        }
    }

    /**
     * This runs the same dynamic link handling as the recently synced branch in routeToNextScreen.
     */
    public static void continueToHome(final SplashActivity activity, final User user) {
        b_2.c().b(activity.getIntent())
                .c(new DynamicLinkHandler(activity, user));
    }

}
