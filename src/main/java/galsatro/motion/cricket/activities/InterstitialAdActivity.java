package galsatro.motion.cricket.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import c.b.b.i_2;

import galsatro.motion.cricket.R;

import e.e.a.b_2;
import e.e.a.h_2;
import e.e.a.n.s.r_2;

import app.ui.listeners.InterstitialCloseListener;
import app.ui.listeners.InterstitialLinkListener;

/**
 * Full-screen image from the "image" extra. Tapping the image passes the "link" extra to
 * InterstitialLinkListener.
 */
public class InterstitialAdActivity extends i_2 {
    @Override
    public void attachBaseContext(final Context newBase) {
        super.attachBaseContext(e.a0.a.a0.a.D(newBase));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_ad);

        // imageUrl must be present: endsWith is called on it directly, and a missing extra throws
        // NullPointerException.
        final String imageUrl = getIntent().getStringExtra("image");
        final String linkUrl = getIntent().getStringExtra("link");

        final View close = findViewById(R.id.close);
        close.setOnClickListener(new InterstitialCloseListener(this));

        final ImageView image = findViewById(R.id.image);
        h_2 builder;
        e.e.a.r.d_2 listener;
        final View loadingView = findViewById(R.id.loading);

        // The match is case-sensitive, so only URLs ending in lowercase ".gif" take the k()
        // branch.
        if (imageUrl.endsWith(".gif")) {
            builder = b_2.e(this).k();
            builder.W = imageUrl;
            builder.a0 = true;
            listener = new e.e.a.r.d_2() {
                @Override
                public boolean b(final Object gifResource, final Object model, final e.e.a.r.i.i_2 target,
                                 final e.e.a.n.a dataSource, final boolean isFirstResource) {
                    // Once the image arrives, the loading view is hidden.
                    loadingView.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean a(r_2 e, Object model,
                                 e.e.a.r.i.i_2 target, boolean isFirstResource) {
                    // If loading fails, the activity closes instead of leaving an empty ad on
                    // screen.
                    finish();
                    return true;
                }
            };
        } else {
            builder = b_2.e(this).j();
            builder.W = imageUrl;
            builder.a0 = true;
            listener = new e.e.a.r.d_2() {
                @Override
                public boolean b(final Object drawable, final Object model, final e.e.a.r.i.i_2 target,
                                 final e.e.a.n.a dataSource, final boolean isFirstResource) {
                    loadingView.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean a(r_2 e, Object model,
                                 e.e.a.r.i.i_2 target, boolean isFirstResource) {
                    finish();
                    return true;
                }
            };
        }

        // Both branches share this final setup: the listener is attached before A(image) starts
        // the load.
        builder.X = null;
        builder.u(listener);
        builder.A(image);

        image.setOnClickListener(new InterstitialLinkListener(this, linkUrl));
    }
}
