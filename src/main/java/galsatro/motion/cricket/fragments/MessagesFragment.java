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

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.a.b_2;
import c.s.c0;
import c.s.d0;
import c.s.e0;
import c.s.t_2;
import c.x.b0;
import c.x.h0;
import c.x.q_2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Message;
import galsatro.motion.cricket.data.models.Sticker;
import galsatro.motion.cricket.data.models.Thread;
import galsatro.motion.cricket.data.models.Wrappers;

import app.feed.paging.MessageSource;
import app.api.ApiService;

import e.a0.a.e_2;

import app.common.core.text.BioLinkifier;
import app.common.core.paging.ClipPagingSource;
import app.common.core.paging.LoadState;
import app.common.core.events.MessageEvent;

import app.common.core.ui.BackClickListener;
import app.ui.listeners2.BlockUserDialogListener;
import app.common.core.ui.DialogCancelListener;
import app.ui.listeners2.EmojiIconSetter;
import app.common.core.ui.EmojiKeyboardListener;
import app.ui.listeners2.MessageAuthorClickListener;
import app.ui.listeners2.MessageAuthorTapListener;
import app.ui.listeners2.MessageDeleteClickListener;
import app.ui.listeners2.MessageIdExtractor;
import app.ui.listeners2.MessageSendClickListener;
import app.ui.listeners2.MessageThreadObserver;
import app.ui.listeners2.MessagesClickListener;
import app.ui.listeners2.MessagesClickListener2;
import app.ui.listeners2.MessagesLoadStateObserver;
import app.ui.listeners2.MessagesStateObserver;
import app.ui.listeners2.MessagesStickerClickListener;
import app.ui.listeners2.StateEntityMapper;
import app.common.core.ui.ThreadLoadStateObserver;

import j.b.a.a.c_2;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import l.a.o0;
import l.a.p0;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import r.b.a.m_2;

import t.y;

/**
 * Shows one message thread with a composer and handles hashtag, mention and link taps in message
 * text.
 */
public class MessagesFragment extends Fragment implements BioLinkifier.TextLinkListener {

    public static final int INITIAL_VALUE = 0;
    public int threadId;
    public String title;
    public MessagesViewModel viewModel;
    public e_2 emojiPopup;
    public MainActivity.SharedState sharedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to thread 0 when the argument is absent.
        threadId = requireArguments().getInt("thread", 0);
        title = requireArguments().getString("title");
        final d0.b_2 factory = new MessagesViewModel.Factory(threadId);

        // Reuse the view model kept in the store, or create and register a new one
        e0 viewModelStore = getViewModelStore();
        String canonicalName = MessagesViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key string matches ViewModelProvider's default key format, so any other default
        // lookup of MessagesViewModel in this store finds this same instance.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        c0 model = viewModelStore.a.get(key);
        if (MessagesViewModel.class.isInstance(model)) {
            if (factory instanceof d0.e_2) {
                ((d0.e_2) factory).a(model);
            }
        } else {
            model = factory instanceof d0.c_2
                    ? ((d0.c_2) factory).b(key, MessagesViewModel.class)
                    : factory.create(MessagesViewModel.class);
            // If a different model was stored under the same key, it is replaced and onCleared is
            // called on it.
            c0 previous = viewModelStore.a.put(key, model);
            if (previous != null) {
                previous.onCleared();
            }
        }
        viewModel = (MessagesViewModel) model;

        sharedState = new d0(requireActivity()).a(MainActivity.SharedState.class);

        b_2 callback = new b_2(true) {
            @Override
            public void handleOnBackPressed() {
                if (emojiPopup.b()) {
                    emojiPopup.a();
                    return;
                }
                // Disabled before forwarding; otherwise the dispatcher would hand this same press
                // back to this callback and loop.
                setEnabled(false);
                //noinspection deprecation
                requireActivity().onBackPressed();
            }
        };
        requireActivity().getOnBackPressedDispatcher().a(this, callback);
    }

    @m_2(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only an event for this thread refreshes the list, but the shared refresh flag is set for
        // every event.
        if (event.threadId == threadId) {
            c.x.d_2 dataSource = (MessageSource) viewModel.dataSourceFactory.source.d();
            if (dataSource != null) {
                dataSource.b();
            }
        }
        sharedState.refresh = true;
    }

    /**
     * Sets LOADING before the request so onResume does not start a second one. Any non-success
     * reply or network failure ends in ERROR, which the next onResume retries.
     */
    public final void loadThread() {
        viewModel.loadState.j(LoadState.LOADING);
        MainApplication.retrofit
                .a(ApiService.class)
                .getThread(threadId)
                .a0(new t.f_2<Wrappers.Single<Thread>>() {
                    @Override
                    public void b(t.d_2<Wrappers.Single<Thread>> call, y<Wrappers.Single<Thread>> response) {
                        if (response != null) {
                            int code = response.a.u;
                        }

                        if (response != null && response.a()) {
                            // The thread is published before the LOADED state.
                            viewModel.thread.j(response.b.data);
                            viewModel.loadState.j(LoadState.LOADED);
                        } else {
                            viewModel.loadState.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void a(t.d_2<Wrappers.Single<Thread>> call, Throwable t) {
                        viewModel.loadState.j(LoadState.ERROR);
                    }
                });
    }

    /**
     * A successful send refreshes the list rather than inserting the returned message. A 403
     * reloads the thread instead. Other failures and network errors change nothing here.
     */
    public final void sendMessage(CharSequence message) {
        MainApplication.retrofit
                .a(ApiService.class)
                .sendMessage(threadId, message.toString())
                .a0(new t.f_2<Wrappers.Single<Message>>() {
                    @Override
                    public void b(t.d_2<Wrappers.Single<Message>> call, y<Wrappers.Single<Message>> response) {
                        if (response != null) {
                            int code = response.a.u;
                        }
                        if (response != null) {
                            if (response.a()) {
                                c.x.d_2 dataSource = (MessageSource) viewModel.dataSourceFactory.source.d();
                                if (dataSource != null) {
                                    dataSource.b();
                                }
                                sharedState.refresh = true;
                            } else if (response.a.u == 403) {
                                loadThread();
                            }
                        }
                    }

                    @Override
                    public void a(t.d_2<Wrappers.Single<Message>> call, Throwable t) {
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.header_back).setOnClickListener(new BackClickListener(this));
        ((TextView) view.findViewById(R.id.header_title)).setText(title);

        final ImageView moreView = view.findViewById(R.id.header_more);
        moreView.setImageDrawable(c.j.c.a.c_2.b(requireContext(), R.drawable.ic_baseline_error_24));
        moreView.setOnClickListener(new MessagesClickListener(this));

        final RecyclerView messagesView = view.findViewById(R.id.messages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true);
        layoutManager.C1(true);
        messagesView.setLayoutManager(layoutManager);
        MessagesAdapter adapter = new MessagesAdapter();
        adapter.registerAdapterDataObserver(new RecyclerView.g_2() {
            @Override
            public void d(int positionStart, int itemCount) {
                // Follow newly added messages only when the list is already showing the latest one
                int lastVisibleItemPosition = layoutManager.k1();
                // Position -1 means nothing is visible yet. Otherwise scroll only when the insert
                // is at the end and the row just before it is in view. Example: 10 rows, one
                // inserted at 10, so the count becomes 11 and 10 >= 10; with
                // lastVisibleItemPosition 9 the list scrolls to 10, but with 5 it stays put.
                if (lastVisibleItemPosition == -1 ||
                        (positionStart >= adapter.getItemCount() - 1 &&
                                lastVisibleItemPosition == (positionStart - 1))) {
                    messagesView.i0(positionStart);
                }
            }
        });
        messagesView.setAdapter(new c_2(adapter));

        // Runs once the list adapter is attached.
        h.b.a.h.a.V(messagesView, 0);

        final View contentView = view.findViewById(R.id.content);
        final View errorView = view.findViewById(R.id.error);
        final View loadingView = view.findViewById(R.id.loading1);

        // All observers use the view lifecycle, so they stop when the view is destroyed even
        // though the view model outlives it.
        viewModel.loadState.f(getViewLifecycleOwner(), new ThreadLoadStateObserver(contentView, errorView, loadingView));

        TextView blockedView = view.findViewById(R.id.blocked);
        viewModel.thread.f(getViewLifecycleOwner(), new MessageThreadObserver(this, blockedView));

        final View emptyView = view.findViewById(R.id.empty);
        final View progressView = view.findViewById(R.id.loading2);
        viewModel.messages.f(getViewLifecycleOwner(), new MessagesLoadStateObserver(adapter));
        viewModel.loadStateLiveData.f(getViewLifecycleOwner(), new MessagesStateObserver(this, emptyView, progressView));

        View composerView = view.findViewById(R.id.composer);
        final EditText messageView = composerView.findViewById(R.id.input);
        final MaterialButton emojiView = composerView.findViewById(R.id.emoji);
        e_2.i_2 builder = new e_2.i_2(view);
        builder.c = new EmojiIconSetter(this, emojiView);
        builder.b = new EmojiKeyboardListener(this, emojiView);
        emojiPopup = builder.a(messageView);
        emojiView.setOnClickListener(new MessagesClickListener2(this));
        // The emoji and sticker buttons are hidden entirely when their feature flags are off.
        emojiView.setVisibility(getResources().getBoolean(R.bool.emoji_keyboard_enabled) ? View.VISIBLE : View.GONE);
        View stickerView = composerView.findViewById(R.id.sticker);
        stickerView.setOnClickListener(new MessagesStickerClickListener(this));
        stickerView.setVisibility(getResources().getBoolean(R.bool.stickers_enabled) ? View.VISIBLE : View.GONE);
        composerView.findViewById(R.id.submit).setOnClickListener(new MessageSendClickListener(this, messageView));

        BioLinkifier.linkify(messageView, "", null);
        if (getResources().getBoolean(R.bool.autocomplete_enabled)) {
            e.a0.a.a0.a.w(requireContext(), messageView);
            e.a0.a.a0.a.x(requireContext(), messageView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadState loadState = viewModel.loadState.d();
        // Reloads only from IDLE or ERROR. The view model starts in IDLE, so the first resume
        // loads, and a thread that is already loaded is not fetched again.
        if (loadState != LoadState.LOADED && loadState != LoadState.LOADING) {
            loadThread();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        r.b.a.c_2.b().l(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        r.b.a.c_2.b().n(this);
        emojiPopup.a();
    }

    @Override
    public void onHashtagClick(String text) {
        ArrayList<String> tagsList = new ArrayList<>();
        // Drops the first character, the leading marker: "#cricket" is passed as "cricket", while
        // the full text goes in as the first argument. An empty string would throw here.
        tagsList.add(text.substring(1));

        Bundle arguments = new Bundle();
        arguments.putStringArrayList("hashtags", tagsList);

        ((MainActivity) requireActivity()).openHashtag(text, arguments);
    }

    @Override
    public void onMentionClick(String text) {
        ((MainActivity) requireActivity()).openMention(text.substring(1));
    }

    @Override
    public void onLinkClick(String link) {
        ((MainActivity) requireActivity()).openLink(link, null, false);
    }

    public final ClickableSpan blockSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            showBlockDialog();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Drawn in the paint's link color and underlined, so it reads as a link inside normal
            // text.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(true);
        }
    };

    /**
     * Does nothing until a thread has been loaded. The confirmation text follows the author's
     * current blocking flag.
     */
    public final void showBlockDialog() {
        Thread thread = viewModel.thread.d();
        if (thread == null) {
            return;
        }
        e.o.b.e.m.b_2 builder = new e.o.b.e.m.b_2(requireContext());
        builder.f(thread.user.blocking ? R.string.confirmation_unblock_user : R.string.confirmation_block_user);
        builder.g(R.string.cancel_button, DialogCancelListener.INSTANCE)
                .h(R.string.yes_button, new BlockUserDialogListener(this))
                .e();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with data for this request code is handled. Every other result
        // still reaches the superclass.
        if (requestCode == 60608 && resultCode == Activity.RESULT_OK && data != null) {
            Sticker sticker = data.getParcelableExtra("sticker");

            try {
                JSONObject object = new JSONObject();
                // The sticker travels as a JSON text body through the same path as typed messages.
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

    /**
     * Holds the thread, its load state and the paged message list. The thread id is fixed at
     * construction, so a different thread needs a new view model.
     */
    public static class MessagesViewModel extends c0 {
        public final t_2<LoadState> loadState;
        public final t_2<Thread> thread;
        public final MessageSource.MessageSourceFactory dataSourceFactory;
        public final LiveData<b0<Message>> messages;
        public final LiveData<LoadState> loadStateLiveData;

        public MessagesViewModel(int threadId) {
            loadState = new t_2<>(LoadState.IDLE);
            thread = new t_2<>();

            b0.c_2 config = new b0.c_2(15, 15, true, 15 * 3, Integer.MAX_VALUE);

            dataSourceFactory = new MessageSource.MessageSourceFactory(threadId);

            // Exposes load state derived from the current data source, so it follows each new
            // source after a refresh.
            loadStateLiveData = c.p.a.m(dataSourceFactory.source, StateEntityMapper.INSTANCE);

            // Paged list loaded on the IO executor and delivered on the main thread
            p0 scope = p0.a;
            Executor ioExecutor = c.c.a.a.a.c_4;
            o0 fetchDispatcher = new o0(ioExecutor);
            c.x.e_2 factoryFunction = new c.x.e_2(dataSourceFactory, fetchDispatcher);
            c.x.o0 pagingSourceFactory = new c.x.o0<>(fetchDispatcher, factoryFunction);
            if (pagingSourceFactory == null) {
                throw new IllegalStateException(
                        "LivePagedList cannot be built without a PagingSourceFactory or DataSource.Factory");
            }
            Executor mainExecutor = c.c.a.a.a.b;
            o0 notifyDispatcher = new o0(mainExecutor);
            messages = new q_2<>(scope, null, config, pagingSourceFactory, notifyDispatcher, fetchDispatcher);
        }

        /**
         * Needed because MessagesViewModel has no no-argument constructor; the thread id is passed
         * through here.
         */
        public static class Factory implements d0.b_2 {
            public final int threadId;

            public Factory(int threadId) {
                this.threadId = threadId;
            }

            @Override
            public <T extends c0> T create(Class<T> modelClass) {
                return (T) new MessagesViewModel(threadId);
            }
        }
    }

    public static class MessageViewHolder extends RecyclerView.a0 {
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
     * Own messages use view type 101 and all others 100. onCreateViewHolder maps 100 to the
     * incoming layout and anything else to the outgoing one, so the two must stay in step.
     */
    public class MessagesAdapter extends h0 {
        public MessagesAdapter() {
            super(new ClipPagingSource<>(MessageIdExtractor.INSTANCE));
        }

        @Override
        public int getItemViewType(int position) {
            return ((Message) a_4.b(position)).user.me ? 101 : 100;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.a0 holder, int position) {
            final MessageViewHolder viewHolder = (MessageViewHolder) holder;
            final Message message = (Message) a_4.b(position);

            // The delete handler is bound only for own messages and author details only for
            // others, matching the two row layouts.
            if (message.user.me) {
                viewHolder.deleteView.setOnClickListener(new MessageDeleteClickListener(this, message));
            } else {
                if (!TextUtils.isEmpty(message.user.photo)) {
                    viewHolder.photoView.setImageURI(message.user.photo);
                } else {
                    viewHolder.photoView.setActualImageResource(R.drawable.drawee_default);
                }
                viewHolder.photoView.setOnClickListener(new MessageAuthorTapListener(this, message));
                viewHolder.usernameView.setText('@' + message.user.username);
                viewHolder.usernameView.setOnClickListener(new MessageAuthorClickListener(this, message));
                viewHolder.verifiedView.setVisibility(message.user.verified ? View.VISIBLE : View.GONE);
            }

            // Both visibilities are set on every bind because holders are reused across text and
            // sticker messages.
            if (message.sticker != null) {
                viewHolder.textView.setVisibility(View.GONE);
                viewHolder.stickerView.setVisibility(View.VISIBLE);
                viewHolder.stickerView.setImageURI(message.sticker.image);
            } else {
                viewHolder.textView.setVisibility(View.VISIBLE);
                viewHolder.stickerView.setVisibility(View.GONE);
                BioLinkifier.linkify(viewHolder.textView, message.body, MessagesFragment.this);
            }

            // Computed at bind time, so the relative time changes only when the row is bound
            // again.
            viewHolder.timeView.setText(DateUtils.getRelativeTimeSpanString(requireContext(), message.createdAt.getTime(), true));
        }

        @Override
        public RecyclerView.a0 onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(requireContext()).inflate((viewType == 100) ? R.layout.item_message_in : R.layout.item_message_out, parent, false);
            return new MessageViewHolder(view);
        }
    }
}
