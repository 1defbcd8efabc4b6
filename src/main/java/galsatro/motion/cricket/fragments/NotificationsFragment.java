/*
 * Shows the user's notifications as a paged list. NotificationsViewModel builds a
 * LivePagedListBuilder over NotificationSourceFactory and maps the factory's current source to a
 * LoadState. onViewCreated passes the pages to NotificationsAdapter, and passes the state to
 * NotificationsStateObserver along with the swipe layout, the empty view and the loading view.
 * retry invalidates the current source so that a new one loads from the first page.
 * openNotification sends a request about one notification without touching the list.
 */
package galsatro.motion.cricket.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiService;
import app.data.IdDiffCallback;
import app.feed.paging.NotificationSource;
import app.feed.state.LoadState;
import app.ui.listeners2.NotificationStateMapper;
import app.ui.listeners2.NotificationClickListener;
import app.ui.listeners2.NotificationClipClickListener;
import app.ui.listeners2.NotificationIdExtractor;
import app.ui.listeners2.NotificationReadClickListener;
import app.ui.listeners2.NotificationUserClickListener;
import app.ui.listeners2.NotificationsEmptyCallback;
import app.ui.listeners2.NotificationsListObserver;
import app.ui.listeners2.NotificationsRefreshListener;
import app.ui.listeners2.NotificationsStateObserver;
import app.ui.listeners2.NotificationsRetryClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Notification;

/**
 * The signed-in user's notifications (follows, likes and comments), newest first. A tap marks one
 * read; its user's photo opens the profile and its clip's thumbnail opens the clip.
 */
public class NotificationsFragment extends Fragment {

    public static final int INITIAL_VALUE = 0;

    public NotificationsViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the fragment, so the paged list and its source survive a re-created view.
        viewModel = new ViewModelProvider(this).get(NotificationsViewModel.class);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notifications, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // INVISIBLE rather than GONE hides back and more but keeps their space in the header.
        view.findViewById(R.id.header_back).setVisibility(View.INVISIBLE);
        ((TextView) view.findViewById(R.id.header_title)).setText(R.string.notifications_label);
        view.findViewById(R.id.header_more).setVisibility(View.INVISIBLE);

        NotificationsAdapter adapter = new NotificationsAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.notifications);
        recyclerView.setAdapter(adapter);

        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(new NotificationsRefreshListener(this));

        View empty = view.findViewById(R.id.empty);
        // Tapping the empty view reloads through NotificationsRetryClickListener.
        empty.setOnClickListener(new NotificationsRetryClickListener(this));
        View loading = view.findViewById(R.id.loading);

        // Both observers are tied to the view's lifecycle, so a re-created view attaches fresh
        // observers to the same view model data.
        viewModel.items.observe(getViewLifecycleOwner(), new NotificationsListObserver(adapter));
        viewModel.loadState.observe(getViewLifecycleOwner(),
                new NotificationsStateObserver(this, swipeRefreshLayout, empty, loading));
    }

    /**
     * Loads the list again from the first page.
     */
    public void retry() {
        // Takes the factory's latest source; if none has been made yet, there is nothing to
        // reload. Invalidating it makes LivePagedListBuilder create a new source and start over.
        DataSource<?, ?> source = viewModel.dataSourceFactory.sourceLiveData.getValue();
        if (source != null) {
            source.invalidate();
        }
    }

    /**
     * Marks the notification read on the server; the list is left as it is.
     */
    public static void openNotification(NotificationsFragment fragment, Notification notification) {
        // The response goes to NotificationsEmptyCallback; nothing here changes the item's read
        // flag.
        MainApplication.container.get(ApiService.class).getNotification(notification.id)
                .enqueue(new NotificationsEmptyCallback(fragment));
    }

    public static void onNotificationOpened(NotificationsFragment fragment, Notification notification) {
        openNotification(fragment, notification);
    }

    public static class NotificationsViewModel extends ViewModel {

        public final NotificationSource.NotificationSourceFactory dataSourceFactory;
        public final LiveData<LoadState> loadState;
        public final LiveData<PagedList<Notification>> items;

        public NotificationsViewModel() {
            // Pages of 15, prefetching 15 ahead, with a first load of 45 (three pages);
            // placeholders are on, and maxSize is Integer.MAX_VALUE, so loaded pages are never
            // dropped.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).setPrefetchDistance(15)
                    .setEnablePlaceholders(true)
                    .setInitialLoadSizeHint(15 * 3)
                    .setMaxSize(Integer.MAX_VALUE).build();
            dataSourceFactory = new NotificationSource.NotificationSourceFactory();
            // switchMap follows whichever source the factory made last, so after an invalidate the
            // state comes from the new source.
            loadState = Transformations.switchMap(dataSourceFactory.sourceLiveData, NotificationStateMapper.INSTANCE);
            items = new LivePagedListBuilder<>(dataSourceFactory, config).build();
        }
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {

        public final SimpleDraweeView photo;
        public final TextView content;
        public final View read;
        public final SimpleDraweeView thumbnail;

        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            content = itemView.findViewById(R.id.content);
            read = itemView.findViewById(R.id.read);
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }
    }

    public class NotificationsAdapter extends PagedListAdapter<Notification, NotificationViewHolder> {

        public final NotificationsFragment fragment = NotificationsFragment.this;

        public NotificationsAdapter() {
            // Items are diffed through IdDiffCallback, keyed by NotificationIdExtractor.
            super(new IdDiffCallback<>(NotificationIdExtractor.INSTANCE));
        }

        @NonNull
        @Override
        public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NotificationViewHolder(LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_notification, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
            Notification notification = getItem(position);
            // A missing or empty photo URL shows the local placeholder instead.
            if (TextUtils.isEmpty(notification.user.photo)) {
                holder.photo.setActualImageResource(R.drawable.user_placeholder);
            } else {
                holder.photo.setImageURI(notification.user.photo);
            }
            holder.photo.setOnClickListener(new NotificationUserClickListener(this, notification));
            // "followed" and "liked" pick their own texts; any other type, null included, falls
            // back to the commented text.
            int textRes = "followed".equals(notification.type) ? R.string.notification_followed
                    : "liked".equals(notification.type) ? R.string.notification_liked
                    : R.string.notification_commented;
            // '@' plus the username becomes a String, which fills the format argument of the
            // chosen text.
            holder.content.setText(getString(textRes, '@' + notification.user.username));
            // The dot shows only while the notification is unread.
            holder.read.setVisibility(notification.read ? View.GONE : View.VISIBLE);
            holder.read.setOnClickListener(new NotificationReadClickListener(this, notification));
            // Visibility is set in both branches because holders are recycled, so a row without a
            // clip must not keep the last row's thumbnail.
            if (notification.clip == null) {
                holder.thumbnail.setVisibility(View.GONE);
            } else {
                holder.thumbnail.setVisibility(View.VISIBLE);
                holder.thumbnail.setImageURI(notification.clip.screenshot);
                holder.thumbnail.setOnClickListener(new NotificationClipClickListener(this, notification));
            }
            holder.itemView.setOnClickListener(new NotificationClickListener(this, notification));
        }
    }
}
