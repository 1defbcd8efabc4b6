/*
 * Shows one message thread: it fetches the thread record through ApiService, pages its messages
 * from a MessageSource factory into a reversed RecyclerView, and sends text or sticker messages.
 * MessagesViewModel holds the shared state: the thread load state, the thread itself, the data
 * source factory and the paged message list. Network callbacks in the fragment write that state,
 * and the observers wired in onViewCreated render it. A successful send, or a MessageEvent for
 * this thread, invalidates the current data source so the pager reloads, and also sets the
 * activity-scoped refreshThreads flag. EventBus delivery runs only between onStart and onStop.
 */
package galsatro.motion.cricket.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.vanniktech.emoji.EmojiPopup;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Message;
import galsatro.motion.cricket.data.models.Sticker;
import galsatro.motion.cricket.data.models.Thread;
import galsatro.motion.cricket.data.models.Wrappers;

import app.feed.paging.MessageSource;
import app.api.ApiService;

import app.text.TextLinkifier;
import app.data.IdDiffCallback;
import app.feed.state.LoadState;
import app.common.core.events.MessageEvent;

import app.common.core.ui.BackClickListener;
import app.ui.listeners2.BlockUserDialogListener;
import app.ui.listeners.DialogCancelListener;
import app.ui.listeners2.MessagesEmojiDismissListener;
import app.common.core.ui.EmojiKeyboardListener;
import app.ui.listeners2.MessageAuthorClickListener;
import app.ui.listeners2.MessagePhotoClickListener;
import app.ui.listeners2.MessageDeleteClickListener;
import app.ui.listeners2.MessageIdExtractor;
import app.ui.listeners2.MessageSendClickListener;
import app.ui.listeners2.MessageThreadObserver;
import app.ui.listeners2.MessagesClickListener;
import app.ui.listeners2.MessagesEmojiClickListener;
import app.ui.listeners2.MessagesListObserver;
import app.ui.listeners2.MessagesStateObserver;
import app.ui.listeners2.MessagesStickerClickListener;
import app.ui.listeners2.MessageStateMapper;
import app.common.core.ui.ThreadLoadStateObserver;
import app.util.AppUtils;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements TextLinkListener so that hashtag, mention and link taps inside message bodies come
 * back here and are routed to MainActivity navigation.
 */
public class MessagesFragment extends Fragment implements TextLinkifier.TextLinkListener {

    public static final int INITIAL_VALUE = 0;
    /**
     * Read from the "thread" argument, or 0 when absent; it scopes every request, the view model's
     * data source and the filtering of MessageEvents.
     */
    public int threadId;
    public String title;
    public MessagesViewModel viewModel;
    /**
     * Built in onViewCreated; the back callback, the emoji listeners and onStop all reach it
     * through this field.
     */
    public EmojiPopup emojiPopup;
    /**
     * Activity-scoped, so anything else that requests MainViewModel from the same activity sees
     * the refreshThreads flag set here.
     */
    public MainActivity.MainViewModel sharedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        threadId = requireArguments().getInt("thread", 0);
        title = requireArguments().getString("title");
        // The factory carries threadId because MessagesViewModel has no no-argument constructor
        // for the default factory to call.
        final ViewModelProvider.Factory factory = new MessagesViewModel.Factory(threadId);

        // Reuse the view model kept in the store, or create and register a new one
        viewModel = new ViewModelProvider(this, factory).get(MessagesViewModel.class);

        sharedState = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);

        // Enabled from the start, so this callback takes back presses while the fragment is at
        // least started.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // A back press while the emoji popup is open only closes the popup and stops
                // there.
                if (emojiPopup.isShowing()) {
                    emojiPopup.dismiss();
                    return;
                }
                // Disabling first matters: onBackPressed goes back through the dispatcher, and an
                // enabled callback would receive the same press again in a loop.
                setEnabled(false);
                //noinspection deprecation
                requireActivity().onBackPressed();
            }
        };
        // Passing the fragment as LifecycleOwner ties the callback to the fragment's lifecycle, so
        // it is removed when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Delivered on the main thread, and only while registered between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.threadId == threadId) {
            DataSource dataSource = viewModel.dataSourceFactory.sourceLiveData.getValue();
            if (dataSource != null) {
                // Invalidating makes the factory create a new source, and LivePagedListBuilder
                // then emits a fresh PagedList that includes the new message.
                dataSource.invalidate();
            }
        }
        // Set for every event, including events for other threads, so the thread list refreshes
        // either way.
        sharedState.refreshThreads = true;
    }

    public final void loadThread() {
        // LOADING is posted before the request so that onResume will not start a second load while
        // this one is in flight.
        viewModel.loadState.postValue(LoadState.LOADING);
        MainApplication.container
                .get(ApiService.class)
                .getThread(threadId)
                .enqueue(new Callback<Wrappers.Single<Thread>>() {
                    @Override
                    public void onResponse(Call<Wrappers.Single<Thread>> call, Response<Wrappers.Single<Thread>> response) {
                        if (response != null && response.isSuccessful()) {
                            // The thread is posted before LOADED, so observers switching to the
                            // content view already have the thread value available.
                            viewModel.thread.postValue(response.body().data);
                            viewModel.loadState.postValue(LoadState.LOADED);
                        } else {
                            // Both non-2xx responses and transport failures end in ERROR; onResume
                            // then retries the load on the next resume.
                            viewModel.loadState.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Single<Thread>> call, Throwable t) {
                        viewModel.loadState.postValue(LoadState.ERROR);
                    }
                });
    }

    /**
     * Carries either typed text or the JSON sticker payload built in onActivityResult; both go to
     * the same sendMessage endpoint.
     */
    public final void sendMessage(CharSequence message) {
        MainApplication.container
                .get(ApiService.class)
                .sendMessage(threadId, message.toString())
                .enqueue(new Callback<Wrappers.Single<Message>>() {
                    @Override
                    public void onResponse(Call<Wrappers.Single<Message>> call, Response<Wrappers.Single<Message>> response) {
                        if (response != null) {
                            if (response.isSuccessful()) {
                                // On success the source is invalidated so the sent message shows
                                // up when the list reloads, and the thread list is flagged for
                                // refresh.
                                DataSource dataSource = viewModel.dataSourceFactory.sourceLiveData.getValue();
                                if (dataSource != null) {
                                    dataSource.invalidate();
                                }
                                sharedState.refreshThreads = true;
                            } else if (response.code() == 403) {
                                // A 403 reloads the thread, so the thread observer renders the
                                // server's current thread state.
                                loadThread();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Single<Message>> call, Throwable t) {
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.header_back).setOnClickListener(new BackClickListener(this));
        ((TextView) view.findViewById(R.id.header_title)).setText(title);

        // The header's overflow slot shows an error icon, and its click goes to
        // MessagesClickListener.
        final ImageView blockButton = view.findViewById(R.id.header_more);
        blockButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_error_24));
        blockButton.setOnClickListener(new MessagesClickListener(this));

        final RecyclerView messagesView = view.findViewById(R.id.messages);
        // Reverse layout places adapter position 0 at the bottom edge of the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        messagesView.setLayoutManager(layoutManager);
        MessagesAdapter adapter = new MessagesAdapter();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Follow newly added messages only when the list is already showing the latest one
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // NO_POSITION means nothing is visible yet. Otherwise scroll only when the insert
                // is at the end and the row just before it is in view. Example: 10 rows, one
                // inserted at 10, so the count becomes 11 and 10 >= 10; with
                // lastVisibleItemPosition 9 the list scrolls to 10, but with 5 it stays put.
                if (lastVisibleItemPosition == RecyclerView.NO_POSITION ||
                        (positionStart >= adapter.getItemCount() - 1 &&
                                lastVisibleItemPosition == (positionStart - 1))) {
                    messagesView.scrollToPosition(positionStart);
                }
            }
        });
        // The data observer stays on the inner adapter, whose item count it reads, while the
        // wrapper only adds slide-in animation.
        messagesView.setAdapter(new SlideInBottomAnimationAdapter(adapter));

        OverScrollDecoratorHelper.setUpOverScroll(messagesView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        final View contentView = view.findViewById(R.id.content);
        final View errorView = view.findViewById(R.id.error);
        final View loadingView = view.findViewById(R.id.loading1);

        // ThreadLoadStateObserver switches between the content, error and loading views as the
        // thread load state changes.
        viewModel.loadState.observe(getViewLifecycleOwner(), new ThreadLoadStateObserver(contentView, errorView, loadingView));

        TextView blockedView = view.findViewById(R.id.blocked);
        viewModel.thread.observe(getViewLifecycleOwner(), new MessageThreadObserver(this, blockedView));

        final View emptyView = view.findViewById(R.id.empty);
        final View progressView = view.findViewById(R.id.loading2);
        viewModel.messages.observe(getViewLifecycleOwner(), new MessagesListObserver(adapter));
        // This tracks the current page source's load state and drives the empty and progress
        // views.
        viewModel.messagesLoadState.observe(getViewLifecycleOwner(), new MessagesStateObserver(this, emptyView, progressView));

        View composerView = view.findViewById(R.id.composer);
        final EditText input = composerView.findViewById(R.id.input);
        final MaterialButton emojiView = composerView.findViewById(R.id.emoji);
        // The popup is anchored to the fragment's root view and types into the composer input; its
        // show and dismiss listeners receive the emoji button.
        EmojiPopup.Builder builder = EmojiPopup.Builder.fromRootView(view);
        builder.setOnEmojiPopupDismissListener(new MessagesEmojiDismissListener(this, emojiView));
        builder.setOnEmojiPopupShownListener(new EmojiKeyboardListener(this, emojiView));
        emojiPopup = builder.build(input);
        emojiView.setOnClickListener(new MessagesEmojiClickListener(this));
        // Resource flags decide whether the emoji and sticker buttons appear at all.
        emojiView.setVisibility(getResources().getBoolean(R.bool.emoji_keyboard_enabled) ? View.VISIBLE : View.GONE);
        View stickerView = composerView.findViewById(R.id.sticker);
        stickerView.setOnClickListener(new MessagesStickerClickListener(this));
        stickerView.setVisibility(getResources().getBoolean(R.bool.stickers_enabled) ? View.VISIBLE : View.GONE);
        // The submit listener receives the input so it can read the typed text when tapped.
        composerView.findViewById(R.id.submit).setOnClickListener(new MessageSendClickListener(this, input));

        TextLinkifier.linkify(input, "", null);
        // Hashtag and mention autocomplete are attached to the input only when the resource flag
        // enables them.
        if (getResources().getBoolean(R.bool.autocomplete_enabled)) {
            AppUtils.setupHashtagAutocomplete(requireContext(), input);
            AppUtils.setupMentionAutocomplete(requireContext(), input);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view model starts at IDLE, so the first resume loads the thread; after ERROR, every
        // later resume retries; LOADED and LOADING skip the load.
        LoadState loadState = viewModel.loadState.getValue();
        if (loadState != LoadState.LOADED && loadState != LoadState.LOADING) {
            loadThread();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events arrive only while the fragment is
        // visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Closing the popup here keeps it from staying open over other screens after the fragment
        // stops.
        emojiPopup.dismiss();
    }

    @Override
    public void onHashtagClick(String text) {
        ArrayList<String> tagsList = new ArrayList<>();
        // substring(1) drops the leading character, so "#cricket" goes into the hashtags list as
        // "cricket" while the full text is passed as the first argument.
        tagsList.add(text.substring(1));

        Bundle arguments = new Bundle();
        arguments.putStringArrayList("hashtags", tagsList);

        ((MainActivity) requireActivity()).openClipGrid(text, arguments);
    }

    @Override
    public void onMentionClick(String text) {
        ((MainActivity) requireActivity()).openProfile(text.substring(1));
    }

    @Override
    public void onLinkClick(String link) {
        ((MainActivity) requireActivity()).openLink(link, null, false);
    }

    /**
     * A public span, drawn in the paint's link color and underlined, that opens the block dialog
     * when tapped; other code can attach it to any text.
     */
    public final ClickableSpan blockSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            showBlockDialog();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(true);
        }
    };

    public final void showBlockDialog() {
        Thread thread = viewModel.thread.getValue();
        // With no thread loaded yet, there is no user blocking state to confirm, so nothing is
        // shown.
        if (thread == null) {
            return;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        // The prompt follows the current state: unblock when thread.user.blocking is true,
        // otherwise block; the yes button hands off to BlockUserDialogListener.
        builder.setMessage(thread.user.blocking ? R.string.confirmation_unblock_user : R.string.confirmation_block_user);
        builder.setNegativeButton(R.string.cancel_button, DialogCancelListener.instance)
                .setPositiveButton(R.string.yes_button, new BlockUserDialogListener(this))
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 60608, RESULT_OK and a non-null intent are handled;
        // anything else goes straight to super.
        if (requestCode == 60608 && resultCode == Activity.RESULT_OK && data != null) {
            Sticker sticker = data.getParcelableExtra("sticker");

            try {
                // The sticker is sent as a JSON message body such as {"sticker": 12}, built from
                // the chosen sticker's id.
                JSONObject object = new JSONObject();
                object.put("sticker", sticker.id);
                sendMessage(object.toString());
            } catch (JSONException e) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_messages, container, false);
    }

    public static class MessagesViewModel extends ViewModel {
        public final MutableLiveData<LoadState> loadState;
        public final MutableLiveData<Thread> thread;
        public final MessageSource.MessageSourceFactory dataSourceFactory;
        public final LiveData<PagedList<Message>> messages;
        public final LiveData<LoadState> messagesLoadState;

        public MessagesViewModel(int threadId) {
            // IDLE is the starting state that makes onResume trigger the first thread load.
            loadState = new MutableLiveData<>(LoadState.IDLE);
            thread = new MutableLiveData<>();

            // Pages of 15 with a 15-item prefetch and a 45-item first load; placeholders are on,
            // and the Integer.MAX_VALUE max size means loaded pages are never dropped.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).setPrefetchDistance(15).setEnablePlaceholders(true).setInitialLoadSizeHint(15 * 3).setMaxSize(Integer.MAX_VALUE).build();

            dataSourceFactory = new MessageSource.MessageSourceFactory(threadId);

            // switchMap re-subscribes to each new source's load state, so after an invalidation
            // the state shown follows the current source and not the old one.
            messagesLoadState = Transformations.switchMap(dataSourceFactory.sourceLiveData, MessageStateMapper.INSTANCE);

            // Paged list loaded on the IO executor and delivered on the main thread
            messages = new LivePagedListBuilder<>(dataSourceFactory, config).build();
        }

        public static class Factory implements ViewModelProvider.Factory {
            public final int threadId;

            public Factory(int threadId) {
                this.threadId = threadId;
            }

            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // Always builds a MessagesViewModel with the stored thread id, whatever class is
                // requested; the cast is unchecked.
                return (T) new MessagesViewModel(threadId);
            }
        }
    }

    /**
     * Looks up every row view once; binding touches only the views that match the message's own or
     * other variant.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView usernameView;
        public ImageView verifiedView;
        public SimpleDraweeView photoView;
        public TextView textView;
        public SimpleDraweeView stickerView;
        public TextView timeView;
        public View deleteView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            usernameView = itemView.findViewById(R.id.username);
            verifiedView = itemView.findViewById(R.id.verified);
            photoView = itemView.findViewById(R.id.photo);
            textView = itemView.findViewById(R.id.text);
            stickerView = itemView.findViewById(R.id.sticker);
            timeView = itemView.findViewById(R.id.when);
            deleteView = itemView.findViewById(R.id.delete);
        }
    }

    /**
     * An inner class, so it can call requireContext and pass the fragment as the link listener;
     * the raw PagedListAdapter type makes getItem return Object, which is cast to Message.
     */
    public class MessagesAdapter extends PagedListAdapter {
        public final MessagesFragment fragment = MessagesFragment.this;

        public MessagesAdapter() {
            // Rows are compared by the id that MessageIdExtractor pulls from each message, so a
            // reload keeps rows whose ids are unchanged.
            super(new IdDiffCallback<>(MessageIdExtractor.INSTANCE));
        }

        @Override
        public int getItemViewType(int position) {
            // View type 101 marks the signed-in user's own messages and 100 marks everyone else's;
            // onCreateViewHolder relies on these two values.
            return ((Message) getItem(position)).user.me ? 101 : 100;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MessageViewHolder viewHolder = (MessageViewHolder) holder;
            final Message message = (Message) getItem(position);

            // Own messages only get the delete action; others get avatar, username and verified
            // badge, each with their click handlers.
            if (message.user.me) {
                viewHolder.deleteView.setOnClickListener(new MessageDeleteClickListener(this, message));
            } else {
                if (!TextUtils.isEmpty(message.user.photo)) {
                    viewHolder.photoView.setImageURI(message.user.photo);
                } else {
                    // An empty or null photo URL falls back to the default drawee drawable.
                    viewHolder.photoView.setActualImageResource(R.drawable.drawee_default);
                }
                viewHolder.photoView.setOnClickListener(new MessagePhotoClickListener(this, message));
                viewHolder.usernameView.setText('@' + message.user.username);
                viewHolder.usernameView.setOnClickListener(new MessageAuthorClickListener(this, message));
                viewHolder.verifiedView.setVisibility(message.user.verified ? View.VISIBLE : View.GONE);
            }

            // Both visibilities are set on each bind because holders are recycled between sticker
            // and text messages.
            if (message.sticker != null) {
                viewHolder.textView.setVisibility(View.GONE);
                viewHolder.stickerView.setVisibility(View.VISIBLE);
                viewHolder.stickerView.setImageURI(message.sticker.image);
            } else {
                viewHolder.textView.setVisibility(View.VISIBLE);
                viewHolder.stickerView.setVisibility(View.GONE);
                // Passing the fragment as listener routes tapped hashtags, mentions and links to
                // onHashtagClick, onMentionClick and onLinkClick.
                TextLinkifier.linkify(viewHolder.textView, message.body, MessagesFragment.this);
            }

            // Renders an abbreviated time span relative to now, computed from the message's
            // creation time in milliseconds.
            viewHolder.timeView.setText(DateUtils.getRelativeTimeSpanString(requireContext(), message.createdAt.getTime(), true));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 100 inflates item_message_in, and any other type inflates item_message_out.
            View view = LayoutInflater.from(requireContext()).inflate((viewType == 100) ? R.layout.item_message_in : R.layout.item_message_out, parent, false);
            return new MessageViewHolder(view);
        }
    }
}
