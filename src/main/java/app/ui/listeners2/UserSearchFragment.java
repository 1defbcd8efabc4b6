/*
 * Shows a paged list of users matching the search query held in the activity-wide MainViewModel.
 * onCreate builds UserSearchViewModel from the query current at that moment. onViewCreated
 * connects the RecyclerView to UserAdapter and adds observers for new paged lists, for load state
 * with the empty and loading views, and for later query changes. The view model wraps a
 * UserSearchPageSource factory into paged lists plus a load state, and must exist before
 * onViewCreated reads it.
 */
package app.ui.listeners2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

import app.data.IdDiffCallback;
import app.feed.paging.UserSearchPageSource;
import app.feed.state.LoadState;
import app.util.CountFormatter;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;


import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class UserSearchFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    public MainActivity.MainViewModel mainViewModel;
    public UserSearchViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so the query is the one shared through MainViewModel.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
        // Captures only the query at creation. The provider returns an existing view model for
        // this fragment if there is one, so the factory runs only the first time.
        ViewModelProvider.Factory factory = new UserSearchViewModel.UserSearchViewModelFactory(mainViewModel.searchQuery.getValue());
        viewModel = new ViewModelProvider(this, factory).get(UserSearchViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_users, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UserAdapter adapter = new UserAdapter();

        RecyclerView users = view.findViewById(R.id.users);
        // The RecyclerView holds the animation wrapper, while the inner adapter is the one passed
        // to the list observer.
        SlideInBottomAnimationAdapter wrapped = new SlideInBottomAnimationAdapter(adapter);
        users.setAdapter(wrapped);
        users.addItemDecoration(
            new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        OverScrollDecoratorHelper.setUpOverScroll(users, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        // The view lifecycle owner removes these observers when the view is destroyed, so a
        // recreated view does not register duplicates.
        viewModel.pagedList.observe(getViewLifecycleOwner(),
            new UserSearchListObserver(adapter));

        TextView empty = view.findViewById(R.id.empty);
        View loading = view.findViewById(R.id.loading);

        viewModel.loadState.observe(getViewLifecycleOwner(), new UserSearchStateObserver(this, empty, loading));

        mainViewModel.searchQuery.observe(getViewLifecycleOwner(),
            new UserSearchQueryObserver(this));
    }

    /**
     * Finds each row's child views once at inflation so binding avoids repeated lookups.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView photoView;
        public TextView nameView;
        public TextView usernameView;
        public TextView followersView;
        public ImageView verifiedView;
        public View followButton;

        public UserViewHolder(View view) {
            super(view);
            photoView = view.findViewById(R.id.photo);
            nameView = view.findViewById(R.id.name);
            usernameView = view.findViewById(R.id.username);
            followersView = view.findViewById(R.id.followers);
            verifiedView = view.findViewById(R.id.verified);
            followButton = view.findViewById(R.id.follow);
        }
    }

    public class UserAdapter extends PagedListAdapter {
        /**
         * Gives code that receives the adapter, such as SearchUserClickListener, access to the
         * owning fragment.
         */
        public final UserSearchFragment fragment = UserSearchFragment.this;

        public UserAdapter() {
            super(new IdDiffCallback<>(
                UserIdExtractor.INSTANCE));
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches rows itself; parent supplies
            // layout params.
            View view = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_user, parent, false);
            return new UserViewHolder(view);
        }

        /**
         * Lint flags concatenated text passed to setText, as with the '@' prefix below.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            UserViewHolder holder = (UserViewHolder) viewHolder;
            User user = (User) getItem(position);
            // A null or empty photo gets the ic_user drawable. This must be set explicitly, since
            // a recycled row would otherwise keep the previous user's image.
            if (TextUtils.isEmpty(user.photo)) {
                holder.photoView.setActualImageResource(R.drawable.ic_user);
            } else {
                holder.photoView.setImageURI(user.photo);
            }
            holder.nameView.setText(user.name);
            // A char plus a String concatenates, so the username "ann" is shown as "@ann".
            holder.usernameView.setText('@' + user.username);
            String followers = CountFormatter.format(user.followersCount);
            // The follower count is shown as formatted, with no surrounding template, unlike the
            // hashtag rows.
            holder.followersView.setText(followers);
            // Set both ways on each bind because rows are reused between verified and unverified
            // users.
            holder.verifiedView.setVisibility(user.verified ? View.VISIBLE : View.GONE);
            // The follow button is hidden on every search row.
            holder.followButton.setVisibility(View.GONE);

            // A new listener on each bind keeps a recycled row tied to the user it currently
            // shows.
            holder.itemView.setOnClickListener(new SearchUserClickListener(this, user));
        }
    }

    public static class UserSearchViewModel extends ViewModel {

        public final UserSearchPageSource.UserSearchPageSourceFactory dataSourceFactory;
        public final LiveData<LoadState> loadState;
        public final LiveData<PagedList<User>> pagedList;

        public UserSearchViewModel(String query) {
            // Pages of 15 with a 45-item first load, three pages. Loading is triggered within 15
            // items of the loaded edge, placeholders reserve rows for unloaded items, and
            // Integer.MAX_VALUE max size means pages are never dropped.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).setPrefetchDistance(15).setEnablePlaceholders(true).setInitialLoadSizeHint(15 * 3).setMaxSize(Integer.MAX_VALUE).build();
            dataSourceFactory = new UserSearchPageSource.UserSearchPageSourceFactory(query);
            // switchMap moves to each new source the factory publishes, so loadState tracks the
            // source currently feeding the list.
            loadState = Transformations.switchMap(
                dataSourceFactory.sourceLiveData, UserSearchStateMapper.INSTANCE);
            // Paged list loading on the IO executor and notifying on the main thread
            pagedList = new LivePagedListBuilder<>(dataSourceFactory, config).build();
        }

        public static class UserSearchViewModelFactory implements ViewModelProvider.Factory {

            public final String query;

            public UserSearchViewModelFactory(String query) {
                this.query = query;
            }

            /**
             * Always builds a UserSearchViewModel whatever modelClass asks for, so it serves only
             * that class.
             */
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                //noinspection unchecked
                return (T) new UserSearchViewModel(query);
            }
        }
    }
}
