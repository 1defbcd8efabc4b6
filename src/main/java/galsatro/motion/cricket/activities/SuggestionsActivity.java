package galsatro.motion.cricket.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import c.b.b.i_2;
import c.s.c0;
import c.s.d0;
import c.x.b0;
import c.x.e_2;
import c.x.h0;
import c.x.q_2;

import com.facebook.drawee.view.SimpleDraweeView;

import app.feed.paging.UserPageSource;
import app.feed.common.DiffCallback;
import app.feed.common.LoadState;
import app.text.CountFormatter;
import app.ui.listeners.CloseSuggestionsClickListener;
import app.ui.listeners.FollowClickListener;
import app.ui.listeners.SessionDataMapper;
import app.ui.listeners.SuggestionsObserver;
import app.ui.listeners.SuggestionsVisibilityObserver;
import app.ui.listeners.UserIdMapper;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.User;

import java.util.concurrent.Executor;

import l.a.o0;
import l.a.p0;

/**
 * Shows a paged list of suggested users. The header check button is the only way to close it.
 */
public class SuggestionsActivity extends i_2 {
    public static final int   DEFAULT_SORT;

    public SuggestionsViewModel viewModel;

    static {
        DEFAULT_SORT = 0;
    }

    public static class SuggestionsViewModel extends c0 {
        public final LiveData<LoadState> networkState;
        public final LiveData<b0<User>> users;

        public SuggestionsViewModel() {
            // The fourth value is 15 * 3 = 45, three times the first two.
            b0.c_2 config = new b0.c_2(15, 15, true,
                15 * 3, Integer.MAX_VALUE);

            UserPageSource.Factory dataSourceFactory = new UserPageSource.Factory();
            networkState = c.p.a.m(dataSourceFactory.sourceLiveData,
                SessionDataMapper.INSTANCE);

            p0 scope = p0.a;
            Executor ioExecutor = c.c.a.a.a.c_4;
            Executor noExecutor = null;
            l.a.d0 ioDispatcher = (l.a.d0) (!(ioExecutor instanceof l.a.d0) ? null : ioExecutor);
            o0 fetchDispatcher = new o0(ioExecutor);
            // The same fetchDispatcher, built on ioExecutor, goes both into the source factories
            // and into the list as its fetch dispatcher, so building sources and loading pages
            // share one executor.
            e_2 sourceFactory = new e_2(dataSourceFactory, fetchDispatcher);
            c.x.o0 pagingSourceFactory = new c.x.o0<>(fetchDispatcher, sourceFactory);
            if (pagingSourceFactory == null) {
                throw new IllegalStateException(
                    "LivePagedList cannot be built without a PagingSourceFactory or DataSource.Factory");
            }
            Executor mainExecutor = c.c.a.a.a.b;
            l.a.d0 mainDispatcher = (l.a.d0) (mainExecutor instanceof l.a.d0 ? mainExecutor : noExecutor);
            // Built on mainExecutor and passed to the list separately from the fetch dispatcher.
            o0 notifyDispatcher = new o0(mainExecutor);

            users = new q_2<>(scope, null, config, pagingSourceFactory, notifyDispatcher,
                fetchDispatcher);
        }
    }

    public class SuggestionsAdapter extends h0 {

        public SuggestionsAdapter() {
            super(new DiffCallback<>(UserIdMapper.INSTANCE));
        }

        @Override
        public RecyclerView.a0 onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SuggestionsActivity.this).inflate(R.layout.item_user,
                parent, false);
            return new UserViewHolder(view);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(RecyclerView.a0 holder, int position) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;

            // user is dereferenced right away, so a null item at this position would throw.
            User user = a_4.b(position);

            // TextUtils.isEmpty covers both null and "", and either one falls back to the bundled
            // drawable.
            if (TextUtils.isEmpty(user.photo)) {
                userViewHolder.photo.setActualImageResource(2131231674);
            } else {
                userViewHolder.photo.setImageURI(user.photo);
            }

            userViewHolder.name.setText(user.name);
            // For example, a username of "abc" is shown as "@abc".
            userViewHolder.username.setText(new StringBuilder().append('@').append(user.username).toString());
            userViewHolder.followers.setText(CountFormatter.formatCount(user.followersCount));
            userViewHolder.verified.setVisibility(user.verified ? View.VISIBLE : View.GONE);
            // The listener keeps the user object bound at this moment. After rebinding, it holds
            // the new row's user.
            userViewHolder.followButton.setOnClickListener(new FollowClickListener(this, user));
            // The button is hidden once followed() is true and is shown again if a rebind reports
            // it false.
            userViewHolder.followButton.setVisibility(user.followed() ? View.GONE : View.VISIBLE);
        }
    }

    public static class UserViewHolder extends RecyclerView.a0 {
        public final SimpleDraweeView photo;

        public final TextView name;

        public final TextView username;

        public final ImageView verified;

        public final TextView followers;

        public final Button followButton;

        public UserViewHolder(View view) {
            super(view);

            photo = view.findViewById(R.id.photo);
            name = view.findViewById(R.id.name);
            username = view.findViewById(R.id.username);
            followers = view.findViewById(R.id.followers);
            verified = view.findViewById(R.id.verified);

            followButton = view.findViewById(R.id.follow);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(e.a0.a.a0.a.D(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_suggestions);

        viewModel = new d0(this).a(SuggestionsViewModel.class);

        TextView title = findViewById(R.id.header_title);
        title.setText(R.string.suggestions_label);

        View close = findViewById(R.id.header_back);
        // The back button is hidden here, so the check button set up below is the header's only
        // exit.
        close.setVisibility(View.GONE);

        ImageButton more = findViewById(R.id.header_more);
        more.setImageResource(R.drawable.ic_baseline_check_24);
        more.setOnClickListener(new CloseSuggestionsClickListener(this));

        SuggestionsAdapter adapter = new SuggestionsAdapter();

        RecyclerView suggestions = findViewById(R.id.suggestions);
        suggestions.setAdapter(new j.b.a.a.c_2(adapter));
        suggestions.f(new c.z.b.i_2(this, 1));
        h.b.a.h.a.V(suggestions, 0);

        // users feeds the adapter, and networkState separately drives the empty and loading views.
        viewModel.users.f(this, new SuggestionsObserver(adapter));

        TextView empty = findViewById(R.id.empty);
        View loading = findViewById(R.id.loading);
        viewModel.networkState.f(this,
            new SuggestionsVisibilityObserver(this, empty, loading));
    }
}
