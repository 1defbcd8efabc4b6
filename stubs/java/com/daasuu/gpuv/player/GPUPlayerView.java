// Stand-in for GPUVideo-android's GPUPlayerView: holds the ExoPlayer and the GlFilter chosen for
// the preview. GL rendering is left out, so the view itself draws nothing.
package com.daasuu.gpuv.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.daasuu.gpuv.egl.filter.GlFilter;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class GPUPlayerView extends View {
    private SimpleExoPlayer player;
    private GlFilter glFilter;

    public GPUPlayerView(Context context) {
        this(context, null);
    }

    public GPUPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GPUPlayerView setSimpleExoPlayer(SimpleExoPlayer player) {
        // As in the library, a player already bound to the view is released first.
        if (this.player != null && this.player != player) {
            this.player.release();
        }
        this.player = player;
        return this;
    }

    public void setGlFilter(GlFilter glFilter) {
        this.glFilter = glFilter;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
