// Stand-in for material-intro's Slide: one page of an IntroActivity.
package com.heinrichreimersoftware.materialintro.slide;

import androidx.fragment.app.Fragment;

public interface Slide {
    Fragment getFragment();

    int getBackground();
}
