package galsatro.motion.cricket.activities;

import android.content.Context;
import android.os.Bundle;

import galsatro.motion.cricket.R;

import e.q.a.d.c_2;

/**
 * Two-slide introduction. Slide 1 is passed to l before slide 2.
 */
public class IntroductionActivity extends e.q.a.c.a {
    @Override
    public void attachBaseContext(final Context newBase) {
        super.attachBaseContext(e.a0.a.a0.a.D(newBase));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        c_2.b_2 slide = new c_2.b_2();
        slide.c = R.string.slide_1_title;
        slide.d = R.string.slide_1_description;
        slide.e = R.drawable.intro_1_image;
        slide.a = R.color.colorIntro1Background;
        slide.b = R.color.colorIntro1Buttons;
        l(new c_2(slide));

        // Slide 2 gets a new builder, so no value set for slide 1 carries over.
        slide = new c_2.b_2();
        slide.c = R.string.slide_2_title;
        slide.d = R.string.slide_2_description;
        slide.e = R.drawable.intro_2_image;
        slide.a = R.color.colorIntro2Background;
        slide.b = R.color.colorIntro2Buttons;
        l(new c_2(slide));
    }
}
