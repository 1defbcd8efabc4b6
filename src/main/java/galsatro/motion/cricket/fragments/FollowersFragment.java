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
import androidx.recyclerview.widget.RecyclerView;

import c.s.c0;
import c.s.d0;
import c.s.e0;
import c.x.b0;
import c.x.e_2;
import c.x.h0;
import c.x.q_2;

import com.facebook.drawee.view.SimpleDraweeView;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;

import app.core.shared.data.ClipPagingSource;
import app.core.shared.data.LoadState;
import app.ui.listeners2.ChallengeIdMapper;
import app.ui.listeners2.FollowButtonClickListener;
import app.ui.listeners2.FollowersBackClickListener;
import app.ui.listeners2.FollowersEmptyObserver;
import app.ui.listeners2.FollowersLoadStateObserver;
import app.ui.listeners2.FollowerProfileClickListener;
import app.ui.listeners2.UserIdKeyFunction;
import app.feed.paging.UserSource;
import app.core.shared.util.CountFormatter;

import java.util.concurrent.Executor;

import l.a.o0;
import l.a.p0;

/**
 * Lists either the followers of the user given in the arguments or the users they follow,
 * depending on the "following" argument.
 */
public class FollowersFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    public FollowersViewModel viewModel;
    public MainActivity.MainActivityViewModel activityViewModel;
    public boolean following;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireArguments() throws if there is no arguments bundle. A missing "user" key reads as
        // 0 and a missing "following" key reads as false.
        int userId = requireArguments().getInt("user");
        following = requireArguments().getBoolean("following");

        // A factory is needed because the view model takes constructor arguments. The lookup uses
        // the same "DefaultKey:" + canonical name format, so after recreation the stored instance
        // is reused and the factory is not asked again.
        d0.b_2 factory = new FollowersViewModel.Factory(userId, following);
        e0 viewModelStore = getViewModelStore();
        String canonicalName = FollowersViewModel.class.getCanonicalName();
        // getCanonicalName() is null for local and anonymous classes, and without it no key can be
        // built.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        c0 model = viewModelStore.a.get(key);
        if (FollowersViewModel.class.isInstance(model)) {
            if (factory instanceof d0.e_2) {
                ((d0.e_2) factory).a(model);
            }
        } else {
            model = factory instanceof d0.c_2
                    ? ((d0.c_2) factory).b(key, FollowersViewModel.class)
                    : factory.create(FollowersViewModel.class);
            // Any model that this put replaces has onCleared() called on it.
            c0 previous = viewModelStore.a.put(key, model);
            if (previous != null) {
                previous.onCleared();
            }
        }
        // The cast holds because the branch above either found a FollowersViewModel or created
        // one.
        viewModel = (FollowersViewModel) model;
        activityViewModel = new d0(requireActivity()).a(MainActivity.MainActivityViewModel.class);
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
        view.findViewById(R.id.header_more).setVisibility(View.GONE);

        FollowersAdapter adapter = new FollowersAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.followers);
        recyclerView.setAdapter(new j.b.a.a.c_2(adapter));
        recyclerView.f(new c.z.b.i_2(requireContext(), RecyclerView.VERTICAL));
        h.b.a.h.a.V(recyclerView, 0);

        // Observers are tied to the view lifecycle, so a recreated view registers fresh ones.
        viewModel.pagedList.f(getViewLifecycleOwner(), new FollowersLoadStateObserver(adapter));

        TextView emptyView = view.findViewById(R.id.empty);
        // The empty-state text depends on the mode, like the header title.
        emptyView.setText(following ? R.string.empty_followings : R.string.empty_followers);

        viewModel.loadState.f(getViewLifecycleOwner(),
                new FollowersEmptyObserver(this, emptyView, view.findViewById(R.id.loading)));
    }

    public static class FollowersViewModel extends c0 {

        public final LiveData<b0<User>> pagedList;
        public final LiveData<LoadState> loadState;

        public FollowersViewModel(int userId, boolean following) {
            // The fourth argument is three times the first: 15 * 3 = 45.
            b0.c_2 config = new b0.c_2(15,
                    15, true,
                    15 * 3,
                    Integer.MAX_VALUE);
            UserSource.UserSourceFactory dataSourceFactory =
                    new UserSource.UserSourceFactory(userId, following);
            // loadState is derived from the data source factory's source, so it follows whichever
            // source is current.
            loadState = c.p.a.m(dataSourceFactory.source, ChallengeIdMapper.INSTANCE);

            // Pages are fetched on the IO thread executor and results are delivered
            // on the main thread executor
            Executor ioExecutor = c.c.a.a.a.c_4;
            o0 fetchDispatcher = new o0(ioExecutor);
            c.x.o0 pagingSourceFactory = new c.x.o0<>(fetchDispatcher, new e_2(dataSourceFactory, fetchDispatcher));
            if (pagingSourceFactory == null) {
                throw new IllegalStateException(
                        "LivePagedList cannot be built without a PagingSourceFactory or DataSource.Factory");
            }
            Executor mainExecutor = c.c.a.a.a.b;
            pagedList = new q_2<>(p0.a, null,
                    config, pagingSourceFactory,
                    new o0(mainExecutor),
                    fetchDispatcher);
        }

        public static class Factory implements d0.b_2 {

            public final int userId;
            public final boolean following;

            public Factory(int id, boolean following) {
                this.userId = id;
                this.following = following;
            }

            @NonNull
            @Override
            public <T extends c0> T create(@NonNull Class<T> modelClass) {
                // Always builds a FollowersViewModel whatever class is requested. The unchecked
                // cast is sound only because onCreate asks for that class.
                return (T) new FollowersViewModel(userId, following);
            }
        }
    }

    /**
     * Inner class so that binding can read the fragment's activityViewModel and context.
     */
    public class FollowersAdapter extends h0 {

        public FollowersAdapter() {
            super(new ClipPagingSource<>(UserIdKeyFunction.INSTANCE));
        }

        @NonNull
        @Override
        public RecyclerView.a0 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(FollowersFragment.this.requireContext())
                    .inflate(R.layout.item_user, parent, false);
            return new FollowerViewHolder(view);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(@NonNull RecyclerView.a0 holder, int position) {
            FollowerViewHolder followerViewHolder = (FollowerViewHolder) holder;
            User user = (User) a.b(position);
            // noinspection ConstantConditions
            if (TextUtils.isEmpty(user.photo)) {
                followerViewHolder.a.setActualImageResource(R.drawable.placeholder);
            } else {
                followerViewHolder.a.setImageURI(user.photo);
            }
            followerViewHolder.b.setText(user.name);
            // Because the other operand is a String, the char is concatenated: username "ana"
            // shows as "@ana".
            followerViewHolder.c.setText('@' + user.username);
            followerViewHolder.d.setText(CountFormatter.format(user.followersCount));
            followerViewHolder.e.setVisibility(user.verified ? View.VISIBLE : View.GONE);
            followerViewHolder.f.setOnClickListener(new FollowButtonClickListener(this, user));
            // The follow button shows only for a logged-in viewer, on someone other than
            // themselves, whom they do not already follow. Its click listener is set even when it
            // is hidden.
            boolean displayFollow = FollowersFragment.this.activityViewModel.isLoggedIn()
                    && !user.me && !user.followed();
            followerViewHolder.f.setVisibility(displayFollow ? View.VISIBLE : View.GONE);
            followerViewHolder.itemView.setOnClickListener(
                    new FollowerProfileClickListener(this, user));
        }
    }

    public static class FollowerViewHolder extends RecyclerView.a0 {
        public SimpleDraweeView a;
        public TextView b;
        public TextView c;
        public TextView d;
        public ImageView e;
        public Button f;

        public FollowerViewHolder(View view) {
            super(view);
            a = view.findViewById(R.id.photo);
            b = view.findViewById(R.id.name);
            c = view.findViewById(R.id.username);
            d = view.findViewById(R.id.followers);
            e = view.findViewById(R.id.verified);
            f = view.findViewById(R.id.follow);
        }
    }
}
