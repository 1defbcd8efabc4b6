package galsatro.motion.cricket.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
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
import c.x.b0;
import c.x.h0;
import c.x.q_2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Comment;
import galsatro.motion.cricket.data.models.Sticker;
import galsatro.motion.cricket.data.models.Wrappers;

import app.text.BioLinkifier;
import app.common.ClipPagingSource;
import app.common.LoadState;
import app.feed.paging.CommentSource;
import app.api.ApiService;
import app.ui.listeners2.CommentIdExtractor;
import app.ui.listeners2.CommentReplyClickListener;
import app.ui.listeners2.CommentReportClickListener;
import app.ui.listeners2.CommentUserClickListener;
import app.ui.listeners2.CommentsListObserver;
import app.ui.listeners2.CommentsOpenDrawerClickListener;
import app.ui.listeners2.CommentsRetryClickListener;
import app.ui.listeners2.CommentsVisibilityObserver;
import app.ui.listeners2.CommentDeleteClickListener;
import app.ui.listeners2.CommentPhotoClickListener;
import app.ui.listeners2.EmojiIconAction;
import app.ui.listeners2.EmojiKeyboardAction;
import app.ui.listeners2.CommentSubmitClickListener;
import app.ui.listeners2.FieldExtractor4;
import app.ui.listeners2.StickerPickerClickListener;

import j.b.a.a.c_2;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import l.a.o0;
import l.a.p0;

import org.json.JSONException;
import org.json.JSONObject;

import t.y;

/**
 * Shows the comments of the clip passed as the "clip" argument and posts text and sticker comments
 * to it; the casts below require the host activity to be MainActivity.
 */
public class CommentsFragment extends Fragment implements BioLinkifier.TextLinkListener {

    public static final int DEFAULT_VALUE = 0;

    public int clipId;
    public e.a0.a.e_2 emojiPopup;
    public CommentsViewModel viewModel;
    public MainActivity.MainViewModel activityViewModel;

    /**
     * Runs asynchronously and returns at once; the list changes only when the reply arrives.
     */
    public final void postComment(final CharSequence text) {
        MainApplication.retrofit.a(ApiService.class)
                .postComment(clipId, text.toString())
                .a0(new t.f_2<Wrappers.Single<Comment>>() {
                    @Override
                    public void b(t.d_2<Wrappers.Single<Comment>> call,
                                  y<Wrappers.Single<Comment>> response) {
                        if (response != null) {
                            int code = response.a.u;
                        }
                        // Only a successful response refreshes the list; the new comment is not
                        // added locally, so it appears once the source reloads, and a failed call
                        // leaves the list unchanged.
                        if (response != null && response.a()) {
                            c.x.d_2 source = (CommentSource) viewModel.dataSourceFactory.source.d();
                            if (source != null) {
                                // triggers reload
                                source.b();
                            }
                        }
                    }

                    @Override
                    public void a(t.d_2<Wrappers.Single<Comment>> call,
                                  Throwable error) {
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no arguments were set; a missing "clip" key reads as 0.
        clipId = requireArguments().getInt("clip");
        d0.b_2 factory = new CommentsViewModel.CommentsViewModelFactory(clipId);

        // look up the view model in the store, creating it when missing
        e0 viewModelStore = getViewModelStore();
        String canonicalName = CommentsViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The store keeps at most one CommentsViewModel under this key, so a recreated fragment
        // gets the existing model back, still bound to the clipId it was first built with.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        c0 model = viewModelStore.a.get(key);
        // When a model is found, the factory's clipId is not used; only a factory of the d0.e_2
        // kind is handed the reused model.
        if (CommentsViewModel.class.isInstance(model)) {
            if (factory instanceof d0.e_2) {
                ((d0.e_2) factory).a(model);
            }
        } else {
            model = factory instanceof d0.c_2
                    ? ((d0.c_2) factory).b(key, CommentsViewModel.class)
                    : factory.create(CommentsViewModel.class);
            // Putting a new model under a taken key replaces the old one, and the old one is
            // cleared so it stops holding its own list and source.
            c0 previous = viewModelStore.a.put(key, model);
            if (previous != null) {
                previous.onCleared();
            }
        }
        viewModel = (CommentsViewModel) model;
        activityViewModel = new d0(requireActivity()).a(MainActivity.MainViewModel.class);

        requireActivity().getOnBackPressedDispatcher()
                .a(this, new b_2(true) {
                    @Override
                    public void handleOnBackPressed() {
                        if (emojiPopup.b()) {
                            emojiPopup.a();
                        } else {
                            // Disable OnBackPressedCallback.
                            // This will make sure the system handles navigationBackPressed.
                            setEnabled(false);
                            requireActivity().onBackPressed();
                        }
                    }
                });
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.header_back)
                .setOnClickListener(new CommentsOpenDrawerClickListener(this));
        ((TextView) view.findViewById(R.id.header_title)).setText(R.string.comments_label);
        view.findViewById(R.id.header_more).setVisibility(View.GONE);

        RecyclerView recyclerView = view.findViewById(R.id.comments);
        requireContext();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(
                RecyclerView.VERTICAL, true);
        layoutManager.C1(true);
        recyclerView.setLayoutManager(layoutManager);

        final CommentsAdapter adapter = new CommentsAdapter();
        // follow newly inserted comments when the list is at its end
        adapter.registerAdapterDataObserver(new RecyclerView.g_2() {
            @Override
            public void d(int positionStart, int itemCount) {
                int position = layoutManager.k1();
                // && binds tighter than ||, so this scrolls when no position is reported, or when
                // the insert lands at the last index and the reported position is just before it:
                // with 20 items after inserting one at 19, position 18 scrolls and position 10
                // does not.
                if (position == RecyclerView.NO_POSITION
                        || positionStart >= adapter.getItemCount() - 1
                        && position == positionStart - 1) {
                    recyclerView.i0(positionStart);
                }
            }
        });
        recyclerView.setAdapter(new c_2(adapter));
        h.b.a.h.a.V(recyclerView, 0);

        viewModel.comments.f(getViewLifecycleOwner(),
                new CommentsListObserver(adapter));

        View empty = view.findViewById(R.id.empty);
        View loading = view.findViewById(R.id.loading);
        viewModel.networkState.f(getViewLifecycleOwner(),
                new CommentsVisibilityObserver(this, empty, loading));

        View composer = view.findViewById(R.id.composer);
        EditText input = composer.findViewById(R.id.input);

        MaterialButton emoji = composer.findViewById(R.id.emoji);
        e.a0.a.e_2.i_2 builder = new e.a0.a.e_2.i_2(view);
        builder.c = new EmojiIconAction(this, emoji);
        builder.b = new EmojiKeyboardAction(this, emoji);
        emojiPopup = builder.a(input);
        emoji.setOnClickListener(new CommentsRetryClickListener(this));
        emoji.setVisibility(getResources()
                .getBoolean(R.bool.emoji_keyboard_enabled) ? View.VISIBLE : View.GONE);

        View sticker = composer.findViewById(R.id.sticker);
        sticker.setOnClickListener(new StickerPickerClickListener(this));
        sticker.setVisibility(getResources()
                .getBoolean(R.bool.stickers_enabled) ? View.VISIBLE : View.GONE);

        composer.findViewById(R.id.submit)
                .setOnClickListener(new CommentSubmitClickListener(this, input));

        BioLinkifier.linkify(input, "", null);

        // autocomplete support
        if (getResources().getBoolean(R.bool.autocomplete_enabled)) {
            e.a0.a.a0.a.w(requireContext(), input);
            e.a0.a.a0.a.x(requireContext(), input);
        }
    }

    // BioLinkifier.TextLinkListener

    @Override
    public void onHashtagClick(String hashtag) {
        ArrayList<String> hashtags = new ArrayList<>();
        // substring(1) drops the leading marker character; an empty string here throws
        // StringIndexOutOfBoundsException.
        hashtags.add(hashtag.substring(1));
        Bundle args = new Bundle();
        args.putStringArrayList("hashtags", hashtags);
        ((MainActivity) requireActivity()).openHashtag(hashtag, args);
    }

    @Override
    public void onLinkClick(String link) {
        ((MainActivity) requireActivity()).openLink(link, null, false);
    }

    @Override
    public void onMentionClick(String username) {
        ((MainActivity) requireActivity()).openProfile(username.substring(1));
    }

    // Request and Result Handlers

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // result of the sticker picker
        if (requestCode == 60608
                && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The result must carry a "sticker" extra, since its id is read without a null
                // check.
                Sticker sticker = data.getParcelableExtra("sticker");
                try {
                    // A sticker comment is sent through the same text call as JSON, for example
                    // {"sticker":42}, so the bound list shows it by its sticker.
                    JSONObject obj = new JSONObject();
                    obj.put("sticker", sticker.id);
                    postComment(obj.toString());
                } catch (JSONException e) {
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    // Lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comments, container, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        emojiPopup.a();
    }

    // RecyclerView

    public class CommentsAdapter extends h0 {

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.a0 holder, int position) {
            CommentViewHolder comment = (CommentViewHolder) holder;

            final Comment item = a_4.b(position);

            // fall back to a placeholder when the user has no photo
            if (TextUtils.isEmpty(item.user.photo)) {
                comment.photoView.setActualImageResource(R.drawable.shape_oval_all_gray);
            } else {
                comment.photoView.setImageURI(item.user.photo);
            }

            // Prefixing a char to a String concatenates, giving "@name"; this is why the i18n lint
            // warning is suppressed.
            comment.usernameView.setText('@' + item.user.username);
            comment.verifiedIcon.setVisibility(
                    item.user.verified    ?
                            View.VISIBLE  : View.GONE);

            // sticker comments show the sticker image instead of the text
            if (item.sticker != null) {
                comment.textView.setVisibility(View.GONE);
                comment.stickerView.setVisibility(View.VISIBLE);
                comment.stickerView.setImageURI(item.sticker.image);
            } else {
                comment.textView.setVisibility(View.VISIBLE);
                comment.stickerView.setVisibility(View.GONE);
                BioLinkifier.linkify(comment.textView, item.text,
                        CommentsFragment.this);
            }


            // The time is shown relative to now with a preposition, for example "5 minutes ago";
            // createdAt must be non-null.
            comment.timeView.setText(DateUtils.getRelativeTimeSpanString(
                    requireContext(),
                    item.createdAt.getTime(),
                    true));

            // Listeners are created on each bind so they refer to the comment now in this holder,
            // not one bound earlier.
            comment.photoView.setOnClickListener(new CommentPhotoClickListener(this, item));
            comment.usernameView.setOnClickListener(new CommentUserClickListener(this, item));
            comment.replyView.setOnClickListener(new CommentReplyClickListener(this, item));
            // Visibility is set on every bind for the same recycling reason; for the user's own
            // comments reply and report are hidden and delete ends up shown.
            comment.replyView.setVisibility(item.user.me ? View.GONE : View.VISIBLE);
            comment.reportView.setOnClickListener(new CommentReportClickListener(this, item));
            comment.reportView.setVisibility(item.user.me ? View.GONE : View.VISIBLE);
            comment.deleteView.setVisibility(item.user.me ? View.GONE : View.VISIBLE);
            comment.deleteView.setOnClickListener(new CommentDeleteClickListener(this, item));
            comment.deleteView.setVisibility(item.user.me ? View.VISIBLE : View.GONE);
        }

        @Override
        public RecyclerView.a0 onCreateViewHolder(
                ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_comment, parent, false);
            return new CommentViewHolder(v);
        }

        public CommentsAdapter() {
            super(new ClipPagingSource<>(CommentIdExtractor.INSTANCE));
        }
    }

    /**
     * Looks up each row's views once so binding does not search the layout again.
     */
    public static class CommentViewHolder extends RecyclerView.a0 {

        public TextView usernameView;
        public ImageView verifiedIcon;
        public SimpleDraweeView photoView;

        public TextView textView;
        public SimpleDraweeView stickerView;

        public TextView timeView;

        public View replyView;
        public View reportView;
        public View deleteView;

        public CommentViewHolder(View itemView) {
            super(itemView);

            usernameView = itemView.findViewById(R.id.username);
            verifiedIcon = itemView.findViewById(R.id.verified);
            photoView = itemView.findViewById(R.id.photo);

            textView = itemView.findViewById(R.id.text);
            stickerView = itemView.findViewById(R.id.sticker);

            timeView = itemView.findViewById(R.id.when);

            replyView = itemView.findViewById(R.id.reply);
            reportView = itemView.findViewById(R.id.report);
            deleteView = itemView.findViewById(R.id.delete);
        }
    }

    // ViewModel

    public static class CommentsViewModel extends c0 {

        public final LiveData<b0<Comment>> comments;
        public final LiveData<LoadState> networkState;

        public final CommentSource.CommentSourceFactory dataSourceFactory;

        /**
         * Always builds a CommentsViewModel for its clipId, whatever class is asked for.
         */
        public static class CommentsViewModelFactory implements d0.b_2 {

            public final int clipId;

            public CommentsViewModelFactory(int clipId) {
                super();
                this.clipId = clipId;
            }

            @SuppressWarnings("unchecked")
            @Override
            public <T extends c0> T create(Class<T> modelClass) {
                return (T) new CommentsViewModel(clipId);
            }
        }

        public CommentsViewModel(int clipId) {
            super();
            b0.c_2 config = new b0.c_2(
                    15, 15,
                    true, 15 * 3, Integer.MAX_VALUE);
            dataSourceFactory = new CommentSource.CommentSourceFactory(clipId);
            networkState = c.p.a.m(dataSourceFactory.source,
                    FieldExtractor4.INSTANCE);

            // pages are fetched on the IO executor
            Executor ioExecutor = c.c.a.a.a.c_4;
            // The same fetch dispatcher wraps the source factory and the list, so sources are
            // created and loaded on the IO executor.
            o0 fetchDispatcher = new o0(ioExecutor);
            c.x.e_2 factoryWrapper = new c.x.e_2(dataSourceFactory, fetchDispatcher);
            c.x.o0 pagingSourceFactory = new c.x.o0<>(fetchDispatcher, factoryWrapper);
            if (pagingSourceFactory == null) {
                throw new IllegalStateException(
                        "LivePagedList cannot be built without a PagingSourceFactory or DataSource.Factory");
            }

            // updates are delivered on the main thread executor
            Executor mainExecutor = c.c.a.a.a.b;
            // Results from the IO loads are handed to observers on this main-thread dispatcher, so
            // the adapter is only touched on the UI thread.
            o0 notifyDispatcher = new o0(mainExecutor);
            comments = new q_2<>(
                    p0.a, null, config, pagingSourceFactory, notifyDispatcher, fetchDispatcher);
        }
    }
}
