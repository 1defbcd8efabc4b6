/*
 * Shows a two-slide introduction through the IntroActivity base class, each slide built with its
 * own title, text, image and colors.
 */
package galsatro.motion.cricket.activities;

import android.content.Context;
import android.os.Bundle;

import galsatro.motion.cricket.R;

import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

import app.util.AppUtils;

/**
 * Two-slide introduction. Slide 1 is passed to addSlide before slide 2.
 */
public class IntroductionActivity extends IntroActivity {
    @Override
    public void attachBaseContext(final Context newBase) {
        // Slide text, images and colors resolve through the context returned by
        // AppUtils.wrapLocale.
        super.attachBaseContext(AppUtils.wrapLocale(newBase));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SimpleSlide.Builder slide = new SimpleSlide.Builder();
        slide.title(R.string.slide_1_title);
        slide.description(R.string.slide_1_description);
        slide.image(R.drawable.intro_1_image);
        slide.background(R.color.colorIntro1Background);
        slide.backgroundDark(R.color.colorIntro1Buttons);
        addSlide(slide.build());

        // A fresh builder is used for the second slide so no setting from the first carries over.
        slide = new SimpleSlide.Builder();
        slide.title(R.string.slide_2_title);
        slide.description(R.string.slide_2_description);
        slide.image(R.drawable.intro_2_image);
        slide.background(R.color.colorIntro2Background);
        slide.backgroundDark(R.color.colorIntro2Buttons);
        addSlide(slide.build());
    }
}
