/*
 * Shows one user's profile and keeps it loaded. onCreate reads the arguments into userId and
 * username and gets two view models: this fragment's own ProfileViewModel and the MainViewModel
 * shared with the activity. onViewCreated hands this fragment to each click listener and observes
 * the user and load state for the life of the view. onResume decides whether to call refresh,
 * which sets the state to LOADING and starts one of three API calls with a ProfileLoadCallback.
 * updateUser and setExpanded call requireView, so they work only while the view exists.
 */
package galsatro.motion.cricket.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayoutMediator;

import app.api.ApiService;
import app.feed.state.LoadState;
import app.text.TextLinkifier;
import app.ui.listeners2.DraftGridFragment;
import app.ui.listeners2.FollowClickListener;
import app.ui.listeners2.FollowersCountClickListener;
import app.ui.listeners2.ProfilePhotoClickListener;
import app.ui.listeners2.ProfileCollapseClickListener;
import app.ui.listeners2.ProfileExpandClickListener;
import app.ui.listeners2.ProfileReportClickListener;
import app.ui.listeners2.ProfileLoadCallback;
import app.ui.listeners2.ProfileLoadStateObserver;
import app.ui.listeners2.ProfileMenuListener;
import app.ui.listeners2.ProfileMessageClickListener;
import app.ui.listeners2.ProfileNavClickListener;
import app.ui.listeners2.ProfileQrClickListener;
import app.ui.listeners2.ProfileTabIconConfigurator;
import app.ui.listeners2.ProfileUserObserver;
import app.ui.listeners2.UnblockClickListener;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;

import java.util.ArrayList;

/**
 * A user's profile: the header with the counts, bio and links, follow, message and report
 * buttons, the overflow menu, and tabs of the user's clips. Arguments: "user" (id) or "username"; neither
 * shows the signed-in user, with tabs of the clips they liked and saved and of their drafts.
 */
public class ProfileFragment extends Fragment implements TextLinkifier.TextLinkListener {

    /**
     * The "user" argument when none is given: the signed-in user's profile.
     */
    public static final int NO_PROFILE = 0;

    /**
     * Got with ViewModelProvider(this), so the loaded user and its state outlive a configuration
     * change; loadState starts at IDLE, not LOADING, so the first onResume is free to load.
     */
    public static class ProfileViewModel extends ViewModel {
        public final MutableLiveData<User> user = new MutableLiveData<>();
        public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);
    }

    /**
     * Both fields are null until onCreate runs, so no listener or observer that reads them may run
     * earlier.
     */
    public ProfileViewModel viewModel;
    /**
     * Scoped to the activity, so it is the same object that other screens of MainActivity see;
     * onResume reads its needsRefresh and profileSaved flags.
     */
    public MainActivity.MainViewModel session;
    private int userId;
    private String username;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments both fields keep their defaults, which means the own profile; for
        // example, arguments holding only "username" set to "x" give userId 0 and username "x".
        userId = args != null ? args.getInt("user", NO_PROFILE) : NO_PROFILE;
        username = args != null ? args.getString("username") : null;
        viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        session = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.header_back).setOnClickListener(new ProfileNavClickListener(this));
        view.findViewById(R.id.header_title).setOnClickListener(new ProfileExpandClickListener(this));
        view.findViewById(R.id.header_more).setOnClickListener(new ProfileMenuListener(this));
        View header = view.findViewById(R.id.header);
        header.setOnClickListener(new ProfileCollapseClickListener(this));
        SimpleDraweeView photo = view.findViewById(R.id.photo);
        photo.setOnClickListener(new ProfilePhotoClickListener(this));
        view.findViewById(R.id.followers_count).setOnClickListener(new FollowersCountClickListener(this, false));
        view.findViewById(R.id.followed_count).setOnClickListener(new FollowersCountClickListener(this, true));
        view.findViewById(R.id.message).setOnClickListener(new ProfileMessageClickListener(this));
        ImageButton report = view.findViewById(R.id.report);
        report.setOnClickListener(new ProfileReportClickListener(this));
        View qr = view.findViewById(R.id.qr);
        qr.setOnClickListener(new ProfileQrClickListener(this));

        // Both observers are bound to the view's lifecycle, so they stop when the view is
        // destroyed and a new view registers fresh ones without doubling them.
        viewModel.loadState.observe(getViewLifecycleOwner(), new ProfileLoadStateObserver(this, view.findViewById(R.id.loading)));
        viewModel.user.observe(getViewLifecycleOwner(), new ProfileUserObserver(this, report, photo, header,
                view.findViewById(R.id.follow_bar), view.findViewById(R.id.follow), qr));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment given neither argument counts as the own profile.
        boolean own = userId == NO_PROFILE && username == null;
        // The own profile loads again after the signed-in user changed or the profile was edited.
        if (own && (session.needsRefresh || session.profileSaved)) {
            // Cleared before loading, so that a later resume does not load the profile again for
            // the same save.
            session.profileSaved = false;
            refresh();
        } else if (viewModel.user.getValue() == null && viewModel.loadState.getValue() != LoadState.LOADING) {
            refresh();
        }
    }

    /**
     * Loads the user again: the signed-in one, or the one the arguments name.
     */
    public void refresh() {
        // setValue must run on the main thread, as it does when onResume calls this method.
        viewModel.loadState.setValue(LoadState.LOADING);
        ApiService api = MainApplication.container.get(ApiService.class);
        // The id wins over the username, and the username over the own profile; with "user" 5 and
        // any username, only getUser(5) is called.
        if (userId != NO_PROFILE) {
            api.getUser(userId).enqueue(new ProfileLoadCallback(this));
        } else if (username != null) {
            api.findUserByUsername(username).enqueue(new ProfileLoadCallback(this));
        } else {
            api.getProfile().enqueue(new ProfileLoadCallback(this));
        }
    }

    /**
     * Shows or hides the header above the tabs.
     */
    public void setExpanded(boolean expanded) {
        ((AppBarLayout) requireView().findViewById(R.id.appbar)).setExpanded(expanded);
    }

    /**
     * Called by ProfileUserObserver once the header shows the user: sets the title, the follow
     * button's action (unblock for a user the viewer blocked) and, the first time, the tabs.
     */
    public void updateUser(User user) {
        View view = requireView();
        ((TextView) view.findViewById(R.id.header_title)).setText('@' + user.username);
        MaterialButton follow = view.findViewById(R.id.follow);
        // The label is changed only for a blocked user; in the other branch the button keeps
        // whatever text it already has.
        if (user.blocking) {
            follow.setText(R.string.unblock_label);
            follow.setOnClickListener(new UnblockClickListener(this));
        } else {
            follow.setOnClickListener(new FollowClickListener(this));
        }
        ViewPager2 pager = view.findViewById(R.id.pager);
        // The adapter is built once, from the first user shown, so later updates such as
        // flipFollow do not rebuild the pages, and the number of tabs follows that first user's me
        // flag.
        if (pager.getAdapter() == null) {
            pager.setAdapter(new ClipTabsAdapter(user));
            new TabLayoutMediator(view.findViewById(R.id.tabs), pager, new ProfileTabIconConfigurator(this)).attach();
        }
    }

    /**
     * Flips the shown user's followed state and follower count, as a follow or unfollow does, and
     * shows them.
     */
    public void flipFollow(User user) {
        // The count is worked out from the state before the flip, so these two lines must keep
        // their order: a followed user with 10 followers goes to 9 and then becomes unfollowed.
        user.followersCount = user.followed() ? user.followersCount - 1 : user.followersCount + 1;
        user.followed(!user.followed());
        // postValue may be called from any thread and hands the value to the observers later on
        // the main thread.
        viewModel.user.postValue(user);
    }

    @Override
    public void onHashtagClick(String hashtag) {
        ArrayList<String> hashtags = new ArrayList<>();
        // Drops the first character, the '#', so "#cricket" filters by "cricket" while the full
        // text is passed to openClipGrid as its first argument.
        hashtags.add(hashtag.substring(1));
        Bundle params = new Bundle();
        params.putStringArrayList("hashtags", hashtags);
        ((MainActivity) requireActivity()).openClipGrid(hashtag, params);
    }

    @Override
    public void onMentionClick(String mention) {
        ((MainActivity) requireActivity()).openProfile(mention.substring(1));
    }

    @Override
    public void onLinkClick(String link) {
        ((MainActivity) requireActivity()).openLink(link, null, false);
    }

    /**
     * The user's clips; on the own profile also the clips they liked and saved, and their drafts.
     */
    private class ClipTabsAdapter extends FragmentStateAdapter {
        private final User user;

        ClipTabsAdapter(User user) {
            // The child fragment manager and the view's lifecycle tie the pages to this fragment's
            // current view.
            super(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle());
            this.user = user;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // The pages are 0 for the user's clips, 1 for liked, 2 for saved and 3 for drafts;
            // positions 1 to 3 exist only when getItemCount allows four pages.
            if (position == 3) {
                return new DraftGridFragment();
            }
            Bundle params = new Bundle();
            if (position == 1) {
                params.putBoolean("liked", true);
            } else if (position == 2) {
                params.putBoolean("saved", true);
            } else if (user.me) {
                // Own clips include the private and not yet approved ones.
                params.putBoolean("mine", true);
            } else {
                // Another user's grid is filtered by that user's id.
                params.putInt("user", user.id);
            }
            Bundle args = new Bundle();
            // The grid gets its filter as a bundle nested under "params", not as separate
            // top-level arguments.
            args.putBundle("params", params);
            ClipGridFragment grid = new ClipGridFragment();
            grid.setArguments(args);
            return grid;
        }

        @Override
        public int getItemCount() {
            // Four pages for the signed-in user, one for anyone else.
            return user.me ? 4 : 1;
        }
    }
}
