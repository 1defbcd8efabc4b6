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
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.feed.paging.users.UserDataSourceFactory;
import app.paging.ClipPagingSource;
import app.paging.LoadState;
import app.util.CountFormatter;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;

import java.util.concurrent.Executor;

/**
 * Lists users for the activity's shared search query. Paging comes from UserSearchViewModel, and
 * the empty and loading views follow its load state.
 */
public class UserSearchFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    public MainActivity.MainViewModel mainViewModel;
    public UserSearchViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainViewModel = new c.s.d0(requireActivity()).a(MainActivity.MainViewModel.class);
        c.s.d0.b_2 factory = new UserSearchViewModel.UserSearchViewModelFactory(mainViewModel.searchQuery.d());
        // Reuse the view model kept in the store, or create one with the factory and store it
        c.s.e0 store = getViewModelStore();
        // Local and anonymous classes have no canonical name, so no key could be built and this
        // stops before the store is touched.
        String canonicalName = UserSearchViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Same key form as the default provider, so a model stored through the usual provider call
        // is found here too.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        c.s.c0 model = store.a.get(key);
        // An existing UserSearchViewModel is kept as is, with the query it was first built with;
        // the query read above is not applied to it.
        if (UserSearchViewModel.class.isInstance(model)) {
            if (factory instanceof c.s.d0.e_2) {
                ((c.s.d0.e_2) factory).a(model);
            }
        } else {
            model = factory instanceof c.s.d0.c_2
                ? ((c.s.d0.c_2) factory).b(key, UserSearchViewModel.class)
                : factory.create(UserSearchViewModel.class);
            // Anything else stored under the key is replaced and then cleared, so it does not
            // outlive its place in the store.
            c.s.c0 previous = store.a.put(key, model);
            if (previous != null) {
                previous.onCleared();
            }
        }
        viewModel = (UserSearchViewModel) model;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here, because the fragment adds the returned view itself.
        return inflater.inflate(R.layout.fragment_search_users, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UserAdapter adapter = new UserAdapter();

        RecyclerView users = view.findViewById(R.id.users);
        j.b.a.a.c_2 wrapped = new j.b.a.a.c_2(adapter);
        users.setAdapter(wrapped);
        users.f(
            new c.z.b.i_2(requireContext(), 1));
        h.b.a.h.a.V(users, DEFAULT_INDEX);

        // Observers are bound to the view's lifecycle owner, so a recreated view registers fresh
        // ones without piling them onto those of an earlier view.
        viewModel.pagedList.f(getViewLifecycleOwner(),
            new UserPagedListObserver(adapter));

        TextView empty = view.findViewById(R.id.empty);
        View loading = view.findViewById(R.id.loading);

        viewModel.loadState.f(getViewLifecycleOwner(), new UserLoadStateObserver(this, empty, loading));

        mainViewModel.searchQuery.f(getViewLifecycleOwner(),
            new UserQueryObserver(this));
    }

    public static class UserViewHolder extends RecyclerView.a0 {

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

    public class UserAdapter extends c.x.h0 {
        public UserAdapter() {
            // Items are told apart by the id UserIdExtractor returns.
            super(new ClipPagingSource<>(
                UserIdExtractor.INSTANCE));
        }
        @Override
        public RecyclerView.a0 onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_user, parent, false);
            return new UserViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.a0 viewHolder, int position) {
            UserViewHolder holder = (UserViewHolder) viewHolder;
            User user = (User) a_4.b(position);
            // A null or empty photo falls back to ic_user, so a recycled row never keeps the last
            // user's picture.
            if (TextUtils.isEmpty(user.photo)) {
                holder.photoView.setActualImageResource(R.drawable.ic_user);
            } else {
                holder.photoView.setImageURI(user.photo);
            }
            holder.nameView.setText(user.name);
            // A char plus a String concatenates, so username player1 shows as @player1.
            holder.usernameView.setText('@' + user.username);
            String followers = CountFormatter.format(user.followersCount);
            holder.followersView.setText(followers);
            // Visibility is set in both cases because rows are reused across users.
            holder.verifiedView.setVisibility(user.verified ? View.VISIBLE : View.GONE);
            // Search rows never show the follow button.
            holder.followButton.setVisibility(View.GONE);

            // A new listener is set on every bind, so a recycled row opens the user it now shows,
            // not the one bound before.
            holder.itemView.setOnClickListener(new UserClickListener(this, user));
        }
    }

    /**
     * Holds user paging for one query, fixed when the model is built.
     */
    public static class UserSearchViewModel extends c.s.c0 {

        public final UserDataSourceFactory dataSourceFactory;
        public final LiveData<LoadState> loadState;
        public final LiveData<c.x.b0<User>> pagedList;

        public UserSearchViewModel(String query) {
            // Both page values are 15, and the fourth is 15 * 3 = 45.
            c.x.b0.c_2 config = new c.x.b0.c_2(15, 15, true, 15 * 3, Integer.MAX_VALUE);
            dataSourceFactory = new UserDataSourceFactory(query);
            loadState = c.p.a.m(
                dataSourceFactory.sourceLiveData, UserStateExtractor.INSTANCE);
            // Paged list loading on the IO executor and notifying on the main thread
            l.a.p0 scope = l.a.p0.a;
            Executor ioExecutor = c.c.a.a.a.c_4;
            l.a.o0 fetchDispatcher = new l.a.o0(ioExecutor);
            c.x.e_2 pagingSourceFactory = new c.x.e_2(dataSourceFactory, fetchDispatcher);
            c.x.o0 suspendingFactory = new c.x.o0<>(fetchDispatcher, pagingSourceFactory);
            if (suspendingFactory == null) {
                throw new IllegalStateException(
                    "LivePagedList cannot be built without a PagingSourceFactory or DataSource.Factory");
            }
            Executor mainExecutor = c.c.a.a.a.b;
            l.a.o0 notifyDispatcher = new l.a.o0(mainExecutor);
            pagedList = new c.x.q_2<>(scope, null, config, suspendingFactory, notifyDispatcher, fetchDispatcher);
        }

        public static class UserSearchViewModelFactory implements c.s.d0.b_2 {

            public final String query;

            public UserSearchViewModelFactory(String query) {
                this.query = query;
            }

            /**
             * modelClass is not read, so this factory always builds a UserSearchViewModel for the
             * stored query.
             */
            @Override
            public <T extends c.s.c0> T create(Class<T> modelClass) {
                //noinspection unchecked
                return (T) new UserSearchViewModel(query);
            }
        }
    }
}
