/*
 * Shows a paged list of the users who follow a given user, or of the users that user follows,
 * chosen by the "following" argument. onCreate reads the user id and the flag from the arguments
 * and builds FollowersViewModel through its Factory, which pages users from UserSource and exposes
 * the source's load state. onViewCreated binds the list to FollowersAdapter, which renders each
 * user through FollowerViewHolder. FollowersEmptyObserver handles the empty and loading views.
 */
package galsatro.motion.cricket.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;

import app.data.IdDiffCallback;
import app.feed.state.LoadState;
import app.ui.listeners2.UserStateMapper;
import app.ui.listeners2.FollowButtonClickListener;
import app.ui.listeners2.FollowersBackClickListener;
import app.ui.listeners2.FollowersEmptyObserver;
import app.ui.listeners2.FollowersListObserver;
import app.ui.listeners2.FollowerProfileClickListener;
import app.ui.listeners2.UserIdKeyFunction;
import app.feed.paging.UserSource;
import app.util.CountFormatter;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class FollowersFragment extends Fragment {


    public FollowersViewModel viewModel;
    public MainActivity.MainViewModel activityViewModel;
    /**
     * Read from the arguments in onCreate; selects both the title and the empty-message strings,
     * and is passed on to UserSource.
     */
    public boolean following;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireArguments throws when the fragment has no arguments; if the keys are absent,
        // getInt and getBoolean fall back to 0 and false.
        int userId = requireArguments().getInt("user");
        following = requireArguments().getBoolean("following");

        // A custom factory is needed because FollowersViewModel takes constructor parameters. The
        // fragment-scoped store keeps the same instance, and with it the paged list, across
        // configuration changes.
        ViewModelProvider.Factory factory = new FollowersViewModel.Factory(userId, following);
        viewModel = new ViewModelProvider(this, factory).get(FollowersViewModel.class);
        activityViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_followers, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.header_title)).setText(
                following ? R.string.following_label : R.string.followers_label);

        view.findViewById(R.id.header_back).setOnClickListener(new FollowersBackClickListener(this));
        // The more button is hidden because this screen has no extra header action.
        view.findViewById(R.id.header_more).setVisibility(View.GONE);

        FollowersAdapter adapter = new FollowersAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.followers);
        // The paging adapter is wrapped in SlideInBottomAnimationAdapter, so the RecyclerView
        // talks to the wrapper while items come from the inner adapter.
        recyclerView.setAdapter(new SlideInBottomAnimationAdapter(adapter));
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), RecyclerView.VERTICAL));
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        // Each new PagedList reaches the adapter through FollowersListObserver, tied to the view
        // lifecycle, so delivery stops when the view is destroyed.
        viewModel.pagedList.observe(getViewLifecycleOwner(), new FollowersListObserver(adapter));

        TextView emptyView = view.findViewById(R.id.empty);
        emptyView.setText(following ? R.string.empty_followings : R.string.empty_followers);

        // FollowersEmptyObserver receives this fragment, the empty view and the loading view, and
        // is driven by the load state.
        viewModel.loadState.observe(getViewLifecycleOwner(),
                new FollowersEmptyObserver(this, emptyView, view.findViewById(R.id.loading)));
    }

    public static class FollowersViewModel extends ViewModel {

        public final LiveData<PagedList<User>> pagedList;
        public final LiveData<LoadState> loadState;

        public FollowersViewModel(int userId, boolean following) {
            // Pages hold 15 users, loading starts again within 15 items of the end, and the first
            // load asks for 45 (three pages). With placeholders on, rows not yet loaded still
            // count toward the size, and a max size of Integer.MAX_VALUE means loaded pages are
            // never dropped.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(15)
                    .setPrefetchDistance(15).setEnablePlaceholders(true)
                    .setInitialLoadSizeHint(15 * 3)
                    .setMaxSize(Integer.MAX_VALUE).build();
            UserSource.UserSourceFactory dataSourceFactory =
                    new UserSource.UserSourceFactory(userId, following);
            // switchMap follows whichever data source the factory currently publishes, so after a
            // source is replaced the state comes from the new one.
            loadState = Transformations.switchMap(dataSourceFactory.sourceLiveData, UserStateMapper.instance);

            // Pages are fetched on the IO thread executor and results are delivered
            // on the main thread executor
            pagedList = new LivePagedListBuilder<>(dataSourceFactory,
                    config).build();
        }

        public static class Factory implements ViewModelProvider.Factory {

            public final int userId;
            public final boolean following;

            public Factory(int userId, boolean following) {
                this.userId = userId;
                this.following = following;
            }

            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // Builds a FollowersViewModel whatever modelClass asks for, so this factory fits
                // only that class.
                return (T) new FollowersViewModel(userId, following);
            }
        }
    }

    public class FollowersAdapter extends PagedListAdapter {
        public final FollowersFragment fragment = FollowersFragment.this;

        public FollowersAdapter() {
            // Items are compared through IdDiffCallback, with UserIdKeyFunction supplying the key.
            super(new IdDiffCallback<>(UserIdKeyFunction.instance));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(FollowersFragment.this.requireContext())
                    .inflate(R.layout.item_user, parent, false);
            return new FollowerViewHolder(view);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FollowerViewHolder followerViewHolder = (FollowerViewHolder) holder;
            // The user is bound with a placeholder drawable when it has no photo URL, and the
            // username is shown with an '@' in front.
            User user = (User) getItem(position);
            // noinspection ConstantConditions
            if (TextUtils.isEmpty(user.photo)) {
                followerViewHolder.photo.setActualImageResource(R.drawable.placeholder);
            } else {
                followerViewHolder.photo.setImageURI(user.photo);
            }
            followerViewHolder.name.setText(user.name);
            followerViewHolder.username.setText('@' + user.username);
            followerViewHolder.followers.setText(CountFormatter.format(user.followersCount));
            followerViewHolder.verified.setVisibility(user.verified ? View.VISIBLE : View.GONE);
            followerViewHolder.followButton.setOnClickListener(new FollowButtonClickListener(this, user));
            // The follow button shows only for a logged-in viewer, on users other than the viewer
            // who are not already followed; its click listener is set either way.
            boolean displayFollow = FollowersFragment.this.activityViewModel.isLoggedIn()
                    && !user.me && !user.followed();
            followerViewHolder.followButton.setVisibility(displayFollow ? View.VISIBLE : View.GONE);
            // A tap on the row passes the adapter and the user to FollowerProfileClickListener.
            followerViewHolder.itemView.setOnClickListener(
                    new FollowerProfileClickListener(this, user));
        }
    }

    public static class FollowerViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView photo;
        public TextView name;
        public TextView username;
        public TextView followers;
        public ImageView verified;
        public Button followButton;

        /**
         * The item_user views are looked up once per holder, so onBindViewHolder only sets values.
         */
        public FollowerViewHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.photo);
            name = view.findViewById(R.id.name);
            username = view.findViewById(R.id.username);
            followers = view.findViewById(R.id.followers);
            verified = view.findViewById(R.id.verified);
            followButton = view.findViewById(R.id.follow);
        }
    }
}
