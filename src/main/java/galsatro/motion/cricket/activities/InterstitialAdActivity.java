/*
 * Shows a full-screen image named by the "image" intent extra and hands the "link" extra to the
 * image's click listener. Glide loads the URL as a GIF or as a plain drawable depending on its
 * ending; on success the loading view is hidden, on failure the activity finishes. A close button
 * gets its own listener.
 */
package galsatro.motion.cricket.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import galsatro.motion.cricket.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.ui.listeners.InterstitialCloseListener;
import app.ui.listeners.InterstitialLinkListener;
import app.util.AppUtils;

public class InterstitialAdActivity extends AppCompatActivity {
    @Override
    public void attachBaseContext(final Context newBase) {
        super.attachBaseContext(AppUtils.wrapLocale(newBase));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_ad);

        // The intent must carry an "image" extra: a null URL makes the endsWith check below throw.
        final String imageUrl = getIntent().getStringExtra("image");
        // May be null if the extra is absent; it is only passed on to the click listener.
        final String linkUrl = getIntent().getStringExtra("link");

        final View close = findViewById(R.id.close);
        close.setOnClickListener(new InterstitialCloseListener(this));

        final ImageView image = findViewById(R.id.image);
        // Raw types let both branches share one builder and one listener variable even though one
        // loads GIFs and the other drawables.
        RequestBuilder builder;
        RequestListener listener;
        final View loadingView = findViewById(R.id.loading);

        // The match is case-sensitive, so only URLs ending in lowercase ".gif" take the asGif()
        // branch.
        if (imageUrl.endsWith(".gif")) {
            builder = Glide.with(this).asGif();
            builder.load(imageUrl);
            listener = new RequestListener() {
                @Override
                public boolean onResourceReady(final Object gifResource, final Object model, final Target target,
                                 final DataSource dataSource, final boolean isFirstResource) {
                    loadingView.setVisibility(View.GONE);
                    // Returning false lets Glide go on to put the loaded resource into the image
                    // view.
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model,
                                 Target target, boolean isFirstResource) {
                    finish();
                    // Returning true marks the failure as handled, so Glide does not pass it to
                    // the target; the activity closes instead of showing an empty image.
                    return true;
                }
            };
        } else {
            // Any other URL, including one ending in uppercase ".GIF", is loaded as a drawable.
            builder = Glide.with(this).asDrawable();
            builder.load(imageUrl);
            listener = new RequestListener() {
                @Override
                public boolean onResourceReady(final Object drawable, final Object model, final Target target,
                                 final DataSource dataSource, final boolean isFirstResource) {
                    loadingView.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model,
                                 Target target, boolean isFirstResource) {
                    finish();
                    return true;
                }
            };
        }

        // Both branches share this final setup: the listener is attached before into(image) starts
        // the load.
        builder.listener(listener);
        builder.into(image);

        image.setOnClickListener(new InterstitialLinkListener(this, linkUrl));
    }
}
