package app.ui.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import galsatro.motion.cricket.activities.InterstitialAdActivity;

import java.util.Objects;

public final class InterstitialLinkListener implements View.OnClickListener {
    public final InterstitialAdActivity activity;
    public final String url;

    public InterstitialLinkListener(InterstitialAdActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        String url = this.url;
        Objects.requireNonNull(activity);
        // Opens the URL with ACTION_VIEW. If no app can handle it, startActivity throws
        // ActivityNotFoundException, and the tap is left without effect.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
