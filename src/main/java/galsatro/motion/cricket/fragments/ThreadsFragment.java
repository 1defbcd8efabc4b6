/*
 * Shows a paged, pull-to-refresh list of conversation threads, each row with a user's photo,
 * handle, verified badge and the latest message with its time. The ViewModel builds a PagedList
 * from a data-source factory and maps whichever source is current to a load state. The fragment
 * observes both on its view lifecycle, feeding pages to the adapter and the state to an observer
 * that drives the swipe, empty and loading views. A reload always means invalidating the factory's
 * current source. That happens on any bus message while the fragment is started, or when resumed
 * with the shared ViewModel's refresh flag set.
 */
package galsatro.motion.cricket.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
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

import app.data.IdDiffCallback;
import app.feed.state.LoadState;
import app.common.core.events.MessageEvent;
import app.ui.listeners2.ThreadStateMapper;
import app.ui.listeners2.ThreadIdMapper;
import app.ui.listeners2.ThreadClickListener;
import app.ui.listeners2.ThreadsListObserver;
import app.ui.listeners2.ThreadsRefreshListener;
import app.ui.listeners2.ThreadsStateObserver;
import app.feed.paging.ThreadPageSource;

import com.facebook.drawee.view.SimpleDraweeView;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Thread;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThreadsFragment extends Fragment {

    /**
     * Scoped to this fragment, so it and its paged list outlive view recreation and rotation.
     */
    public ThreadsViewModel threadsViewModel;
    /**
     * Scoped to the activity, so other screens holding the same instance can set refreshThreads to
     * request a reload here.
     */
    public MainActivity.MainViewModel sharedViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        threadsViewModel = new ViewModelProvider(this).get(ThreadsViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_threads, container, false);
    }

    /**
     * Delivered on the main thread, and only between onStart and onStop, because registration is
     * tied to those callbacks. The event's content is ignored, so any MessageEvent reloads the
     * list. Invalidating makes the paging builder ask the factory for a fresh source and publish a
     * new list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Invalidate the current data source so the list reloads.
        DataSource<?, ?> dataSource = threadsViewModel.dataSourceFactory.sourceLiveData.getValue();
        // When the factory holds no source, there is nothing to reload and the event is dropped.
        if (dataSource != null) {
            dataSource.invalidate();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so the fragment is never registered twice; EventBus
        // rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before reloading, so one request causes exactly one reload, even
        // across later resumes.
        if (sharedViewModel.refreshThreads) {
            sharedViewModel.refreshThreads = false;

            DataSource<?, ?> dataSource = threadsViewModel.dataSourceFactory.sourceLiveData.getValue();
            if (dataSource != null) {
                dataSource.invalidate();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // INVISIBLE rather than GONE keeps the header's layout spacing while hiding the unused
        // buttons.
        view.findViewById(R.id.header_back).setVisibility(View.INVISIBLE);
        ((TextView) view.findViewById(R.id.header_title)).setText(R.string.conversations_label);
        view.findViewById(R.id.header_more).setVisibility(View.INVISIBLE);

        ThreadsAdapter adapter = new ThreadsAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.threads);
        // The wrapper only animates items as they appear; paged lists must still be submitted to
        // the inner adapter.
        recyclerView.setAdapter(new SlideInBottomAnimationAdapter(adapter));
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(new ThreadsRefreshListener(this));

        View empty = view.findViewById(R.id.empty);
        View loading = view.findViewById(R.id.loading);

        // The fragment can outlive its view, so observers use the view's lifecycle. They are
        // removed when the view is destroyed and are not stacked when it is recreated.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();

        threadsViewModel.threads.observe(viewLifecycleOwner, new ThreadsListObserver(adapter));

        threadsViewModel.networkState.observe(viewLifecycleOwner,
                new ThreadsStateObserver(this, swipeRefreshLayout, empty, loading));
    }

    public static class ThreadViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView photo;
        public TextView username;
        public View verified;
        public TextView message;
        public TextView timestamp;

        public ThreadViewHolder(@NonNull View itemView) {
            super(itemView);

            this.photo = itemView.findViewById(R.id.photo);
            this.username = itemView.findViewById(R.id.username);
            this.verified = itemView.findViewById(R.id.verified);
            this.message = itemView.findViewById(R.id.message);
            this.timestamp = itemView.findViewById(R.id.when);
        }
    }

    public static class ThreadsViewModel extends ViewModel {

        public final ThreadPageSource.ThreadPageSourceFactory dataSourceFactory;
        public final LiveData<LoadState> networkState;
        public final LiveData<PagedList<Thread>> threads;

        public ThreadsViewModel() {
            // Pages hold 15 items. The next page is fetched within 15 items of the end, and the
            // first load asks for 45 items (three pages). Placeholders reserve rows for items not
            // yet loaded, and a max size of Integer.MAX_VALUE means loaded pages are never
            // dropped.
            PagedList.Config config
                    = new PagedList.Config.Builder().setPageSize(15).setPrefetchDistance(15)
                    .setEnablePlaceholders(true)
                    .setInitialLoadSizeHint(15 * 3)
                    .setMaxSize(Integer.MAX_VALUE).build();
            this.dataSourceFactory = new ThreadPageSource.ThreadPageSourceFactory();

            // switchMap follows each new source the factory publishes, so the state tracks the
            // live source after every invalidation rather than the first one.
            this.networkState = Transformations.switchMap(dataSourceFactory.sourceLiveData,
                    ThreadStateMapper.INSTANCE);

            this.threads = new LivePagedListBuilder<>(dataSourceFactory, config).build();
        }
    }

    public class ThreadsAdapter extends PagedListAdapter<Thread, RecyclerView.ViewHolder> {

        /**
         * Gives code that holds only the adapter, such as the click listener built in
         * onBindViewHolder, a route to the enclosing fragment.
         */
        public final ThreadsFragment fragment = ThreadsFragment.this;

        public ThreadsAdapter() {
            // Items are diffed by the ID that ThreadIdMapper extracts, so a reloaded list updates
            // rows in place instead of replacing them all.
            super(new IdDiffCallback<>(ThreadIdMapper.INSTANCE));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_thread, parent, false);

            return new ThreadViewHolder(itemView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
            int position) {
            // The cast holds because onCreateViewHolder only ever creates ThreadViewHolder.
            ThreadViewHolder threadHolder = (ThreadViewHolder) viewHolder;

            Thread thread = getItem(position);

            // A null or empty photo URL shows the bundled placeholder instead of starting a
            // network load.
            if (TextUtils.isEmpty(thread.user.photo)) {
                threadHolder.photo.setActualImageResource(R.drawable.user_placeholder);
            } else {
                threadHolder.photo.setImageURI(thread.user.photo);
            }

            // The char is concatenated with the String, so username "sam" shows as "@sam".
            threadHolder.username.setText('@' + thread.user.username);
            threadHolder.verified
                    .setVisibility(thread.user.verified ? View.VISIBLE : View.GONE);

            // A thread with no latest message hides both the message and the timestamp, leaving
            // only the user details.
            if (thread.latest == null) {
                threadHolder.message.setVisibility(View.GONE);
                threadHolder.timestamp.setVisibility(View.GONE);
            } else {
                threadHolder.message.setText(thread.latest.body);
                threadHolder.message.setVisibility(View.VISIBLE);

                // Renders the message's creation time relative to now, with a preposition because
                // the last argument is true.
                threadHolder.timestamp.setText(
                        DateUtils.getRelativeTimeSpanString(requireContext(),
                                thread.latest.createdAt.getTime(),
                                true));
                threadHolder.timestamp.setVisibility(View.VISIBLE);
            }

            // Holders are recycled, so the listener is rebuilt on every bind to point at the
            // thread now shown at this position.
            threadHolder.itemView
                    .setOnClickListener(new ThreadClickListener(this, thread));
        }
    }
}
