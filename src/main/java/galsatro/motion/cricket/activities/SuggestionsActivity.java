/*
 * Lists suggested users in a paged, animated list, with a check button in the header that closes
 * the screen. The view model builds a paged list of users from UserPageSource's factory. It also
 * derives a load state from whichever source that factory currently exposes. onCreate observes
 * both: pages go to the adapter through SuggestionsObserver, and the state goes to the empty and
 * loading views. Each row shows a user's photo, name, handle, follower count and verified badge,
 * plus a follow button that is hidden once the user is followed.
 */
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

import androidx.appcompat.app.AppCompatActivity;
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

import app.feed.paging.UserPageSource;
import app.data.IdDiffCallback;
import app.feed.state.LoadState;
import app.util.CountFormatter;
import app.ui.listeners.CloseSuggestionsClickListener;
import app.ui.listeners.FollowClickListener;
import app.ui.listeners.UserPageStateMapper;
import app.ui.listeners.SuggestionsObserver;
import app.ui.listeners.SuggestionsVisibilityObserver;
import app.ui.listeners.UserIdMapper;
import app.util.AppUtils;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.User;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class SuggestionsActivity extends AppCompatActivity {
    public SuggestionsViewModel viewModel;

    public static class SuggestionsViewModel extends ViewModel {
        public final LiveData<LoadState> networkState;
        public final LiveData<PagedList<User>> users;

        public SuggestionsViewModel() {
            // Pages hold 15 users, and the next page is requested 15 items before the end is
            // reached. The first load asks for 15 * 3 = 45 items, which is three pages at once.
            // Placeholders are on, and Integer.MAX_VALUE as the maximum size means loaded pages
            // are never dropped.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).setPrefetchDistance(15).setEnablePlaceholders(true)
                .setInitialLoadSizeHint(15 * 3).setMaxSize(Integer.MAX_VALUE).build();

            UserPageSource.UserPageSourceFactory dataSourceFactory = new UserPageSource.UserPageSourceFactory();
            // switchMap re-subscribes whenever the factory publishes a new source. After the data
            // is invalidated and a fresh source is created, the state follows the new source, not
            // the old one.
            networkState = Transformations.switchMap(dataSourceFactory.sourceLiveData,
                UserPageStateMapper.INSTANCE);

            // Both LiveData fields come from the same factory, so the list and its load state
            // describe the same data source.
            users = new LivePagedListBuilder<>(dataSourceFactory, config).build();
        }
    }

    public class SuggestionsAdapter extends PagedListAdapter<User, RecyclerView.ViewHolder> {
        public final SuggestionsActivity activity = SuggestionsActivity.this;

        public SuggestionsAdapter() {
            // When a new page list is diffed, rows with equal ids (as extracted by UserIdMapper)
            // are treated as the same user.
            super(new IdDiffCallback<>(UserIdMapper.INSTANCE));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SuggestionsActivity.this).inflate(R.layout.item_user,
                parent, false);
            return new UserViewHolder(view);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;

            User user = getItem(position);

            // A user with no photo URL (null or empty) gets the bundled placeholder image instead
            // of a URI load.
            if (TextUtils.isEmpty(user.photo)) {
                userViewHolder.photo.setActualImageResource(R.drawable.user_placeholder);
            } else {
                userViewHolder.photo.setImageURI(user.photo);
            }

            userViewHolder.name.setText(user.name);
            // The handle is shown with a leading at sign, so username "jane" appears as "@jane".
            userViewHolder.username.setText(new StringBuilder().append('@').append(user.username).toString());
            userViewHolder.followers.setText(CountFormatter.formatCount(user.followersCount));
            userViewHolder.verified.setVisibility(user.verified ? View.VISIBLE : View.GONE);
            // The listener is given this adapter and the user bound to this row. Holders are
            // recycled, so the listener is replaced on every bind and a tap acts on the row's
            // current user.
            userViewHolder.followButton.setOnClickListener(new FollowClickListener(this, user));
            // Visibility is set in both directions on each bind, because a recycled holder may
            // still carry the state of a previous user.
            userViewHolder.followButton.setVisibility(user.followed() ? View.GONE : View.VISIBLE);
        }
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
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
        super.attachBaseContext(AppUtils.wrapLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_suggestions);

        viewModel = new ViewModelProvider(this).get(SuggestionsViewModel.class);

        TextView title = findViewById(R.id.header_title);
        title.setText(R.string.suggestions_label);

        View close = findViewById(R.id.header_back);
        // The back button is hidden, so the screen is left through the check button in the header.
        close.setVisibility(View.GONE);

        ImageButton more = findViewById(R.id.header_more);
        more.setImageResource(R.drawable.ic_baseline_check_24);
        more.setOnClickListener(new CloseSuggestionsClickListener(this));

        SuggestionsAdapter adapter = new SuggestionsAdapter();

        RecyclerView suggestions = findViewById(R.id.suggestions);
        // The RecyclerView receives the animation wrapper, while the observer below keeps the
        // inner SuggestionsAdapter. Page lists are therefore submitted to SuggestionsAdapter, and
        // the wrapper animates rows as they appear.
        suggestions.setAdapter(new SlideInBottomAnimationAdapter(adapter));
        suggestions.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        OverScrollDecoratorHelper.setUpOverScroll(suggestions, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        viewModel.users.observe(this, new SuggestionsObserver(adapter));

        TextView empty = findViewById(R.id.empty);
        View loading = findViewById(R.id.loading);
        viewModel.networkState.observe(this,
            new SuggestionsVisibilityObserver(this, empty, loading));
    }
}
