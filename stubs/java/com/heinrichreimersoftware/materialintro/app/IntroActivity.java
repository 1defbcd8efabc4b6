// Stand-in for material-intro's IntroActivity: shows the added slides one at a time with a
// next button; the button on the last slide finishes the activity with RESULT_OK.
package com.heinrichreimersoftware.materialintro.app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.heinrichreimersoftware.materialintro.slide.Slide;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike material-intro, which pages slides in a swipeable pager with back and skip controls, this
 * activity only steps forward through a single next button, swapping one fragment in place without
 * any animation.
 */
public class IntroActivity extends AppCompatActivity {
    private final List<Slide> slides = new ArrayList<>();
    private FrameLayout root;
    private Button next;
    private int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        FrameLayout pages = new FrameLayout(this);
        pages.setId(View.generateViewId());
        root.addView(pages);
        next = new Button(this);
        next.setOnClickListener(v -> nextSlide());
        root.addView(next, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setContentView(root);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (position < 0) {
            nextSlide();
        }
    }

    public boolean addSlide(Slide slide) {
        return slides.add(slide);
    }

    private void nextSlide() {
        if (position + 1 >= slides.size()) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        position++;
        Slide slide = slides.get(position);
        if (slide.getBackground() != 0) {
            root.setBackgroundColor(ContextCompat.getColor(this, slide.getBackground()));
        }
        next.setText(position + 1 < slides.size() ? "Next" : "Done");
        getSupportFragmentManager().beginTransaction()
                .replace(root.getChildAt(0).getId(), slide.getFragment())
                .commitNow();
    }
}
