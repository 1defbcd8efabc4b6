// Stand-in for material-intro's SimpleSlide: a page with a title, a description and an image.
package com.heinrichreimersoftware.materialintro.slide;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Takes only resource ids for the text, image and colours, and a value left at 0 is left off the
 * page instead of being drawn.
 */
public class SimpleSlide implements Slide {
    private final Builder builder;

    private SimpleSlide(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Fragment getFragment() {
        Bundle args = new Bundle();
        args.putInt("title", builder.title);
        args.putInt("description", builder.description);
        args.putInt("image", builder.image);
        SimpleSlideFragment fragment = new SimpleSlideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getBackground() {
        return builder.background;
    }

    public static class Builder {
        private int title;
        private int description;
        private int image;
        private int background;
        private int backgroundDark;

        public Builder title(int title) {
            this.title = title;
            return this;
        }

        public Builder description(int description) {
            this.description = description;
            return this;
        }

        public Builder image(int image) {
            this.image = image;
            return this;
        }

        public Builder background(int background) {
            this.background = background;
            return this;
        }

        /**
         * The stub stores this value but never reads it, so nothing uses the dark colour, unlike
         * material-intro, which applies it to the status bar.
         */
        public Builder backgroundDark(int backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        public SimpleSlide build() {
            return new SimpleSlide(this);
        }
    }

    public static class SimpleSlideFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Bundle args = requireArguments();
            LinearLayout page = new LinearLayout(requireContext());
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER);
            if (args.getInt("image") != 0) {
                ImageView image = new ImageView(requireContext());
                image.setImageResource(args.getInt("image"));
                page.addView(image);
            }
            for (String key : new String[]{"title", "description"}) {
                if (args.getInt(key) != 0) {
                    TextView text = new TextView(requireContext());
                    text.setGravity(Gravity.CENTER);
                    text.setText(args.getInt(key));
                    page.addView(text);
                }
            }
            return page;
        }
    }
}
