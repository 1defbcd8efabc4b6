/*
 * Opens the clip grid for one hashtag when a row in the hashtag search list is tapped. The adapter
 * leads to its fragment, whose host activity receives a title made of the name with a "#" prefix,
 * plus a bundle.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Hashtag;

import java.util.ArrayList;
import java.util.Objects;

public final class HashtagClickListener implements View.OnClickListener {
    public final HashtagSearchFragment.HashtagAdapter adapter;
    public final Hashtag hashtag;

    public HashtagClickListener(HashtagSearchFragment.HashtagAdapter hashtagAdapter, Hashtag hashtag) {
        this.adapter = hashtagAdapter;
        this.hashtag = hashtag;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HashtagSearchFragment.HashtagAdapter hashtagAdapter = this.adapter;
        Hashtag hashtag = this.hashtag;
        HashtagSearchFragment hashtagSearchFragment = hashtagAdapter.fragment;
        String name = hashtag.name;
        Objects.requireNonNull(hashtagSearchFragment);
        // A list is built even for a single tag because the value goes under a string-list key.
        // For the name "cats", the title is "#cats" and the "hashtags" list is ["cats"].
        ArrayList hashtags = new ArrayList();
        hashtags.add(name);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("hashtags", hashtags);
        ((MainActivity) hashtagSearchFragment.requireActivity()).openClipGrid("#" + name, bundle);
    }
}
