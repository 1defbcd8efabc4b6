/*
 * Shows the paged comment thread for one clip, lets the user post text or sticker comments, and
 * routes clicks on links, hashtags and mentions to the hosting MainActivity. The clip id comes
 * from the fragment arguments and builds a CommentsViewModel, whose CommentSourceFactory feeds
 * both the paged list shown by CommentsAdapter and a load-state stream that drives the empty and
 * loading views. A successful post invalidates the current data source, so the factory produces a
 * fresh one and the list reloads with the new comment. The emoji popup is built in onViewCreated
 * and is then used by the back-press callback and onStop, so those must run after view creation.
 */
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

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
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
import com.vanniktech.emoji.EmojiPopup;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Comment;
import galsatro.motion.cricket.data.models.Sticker;
import galsatro.motion.cricket.data.models.Wrappers;

import app.text.TextLinkifier;
import app.data.IdDiffCallback;
import app.feed.state.LoadState;
import app.feed.paging.CommentSource;
import app.api.ApiService;
import app.ui.listeners2.CommentIdExtractor;
import app.ui.listeners2.CommentReplyClickListener;
import app.ui.listeners2.CommentReportClickListener;
import app.ui.listeners2.CommentUserClickListener;
import app.ui.listeners2.CommentsListObserver;
import app.ui.listeners2.CommentsOpenDrawerClickListener;
import app.ui.listeners2.CommentsEmojiClickListener;
import app.ui.listeners2.CommentsVisibilityObserver;
import app.ui.listeners2.CommentDeleteClickListener;
import app.ui.listeners2.CommentsEmojiDismissListener;
import app.ui.listeners2.CommentsEmojiShownListener;
import app.ui.listeners2.CommentSubmitClickListener;
import app.ui.listeners2.CommentStateMapper;
import app.ui.listeners2.StickerPickerClickListener;
import app.util.AppUtils;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentsFragment extends Fragment implements TextLinkifier.TextLinkListener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Read from the "clip" argument in onCreate; Bundle.getInt yields 0 when the key is absent.
     */
    public int clipId;
    /**
     * Built in onViewCreated against the composer input, so it is null until the view exists.
     */
    public EmojiPopup emojiPopup;
    public CommentsViewModel viewModel;
    public MainActivity.MainViewModel activityViewModel;

    /**
     * Sends the text for the current clipId and, only on a successful HTTP response, invalidates
     * the live data source; failed or unsuccessful calls leave the list untouched.
     */
    public final void postComment(final CharSequence text) {
        MainApplication.container.get(ApiService.class)
                .postComment(clipId, text.toString())
                .enqueue(new Callback<Wrappers.Single<Comment>>() {
                    @Override
                    public void onResponse(Call<Wrappers.Single<Comment>> call,
                                  Response<Wrappers.Single<Comment>> response) {
                        if (response != null && response.isSuccessful()) {
                            // The factory's sourceLiveData holds the most recently created source;
                            // invalidating it makes the LivePagedListBuilder ask the factory for a
                            // new one.
                            DataSource source = viewModel.dataSourceFactory.sourceLiveData.getValue();
                            if (source != null) {
                                // triggers reload
                                source.invalidate();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Single<Comment>> call,
                                  Throwable error) {
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was created without arguments.
        clipId = requireArguments().getInt("clip");
        ViewModelProvider.Factory factory = new CommentsViewModel.CommentsViewModelFactory(clipId);

        // look up the view model in the store, creating it when missing
        // The store keeps at most one CommentsViewModel under this key, so a recreated fragment
        // gets the existing model back, still bound to the clipId it was first built with.
        viewModel = new ViewModelProvider(this, factory).get(CommentsViewModel.class);
        // Scoped to the activity, so the same MainViewModel instance is shared with the activity
        // and its other fragments.
        activityViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);

        // Tied to this fragment's lifecycle, so the callback is only active while the fragment is
        // started, which is after onViewCreated has assigned emojiPopup.
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(this, new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // First back press only closes an open emoji popup and keeps the user on
                        // the comments screen.
                        if (emojiPopup.isShowing()) {
                            emojiPopup.dismiss();
                        } else {
                            // Disable OnBackPressedCallback.
                            // This will make sure the system handles navigationBackPressed.
                            setEnabled(false);
                            // With this callback disabled the re-dispatched press reaches the next
                            // handler or the system; the callback stays disabled for the rest of
                            // the fragment's life.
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
        // reverseLayout is true, so adapter position 0 is drawn at the bottom of the list.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(
                requireContext(), RecyclerView.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        // Kept in a final local so the data observer below can read its current item count.
        final CommentsAdapter adapter = new CommentsAdapter();
        // follow newly inserted comments when the list is at its end
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Scrolls only when nothing is fully visible yet, or when the insert lands at the
                // end and the row just before it was fully visible; && binds tighter than ||.
                // Example: after one insert at position 9 the count is 10, 9 >= 9 holds, and if
                // position 8 was the last fully visible row the list jumps to 9.
                int position = layoutManager.findLastCompletelyVisibleItemPosition();
                if (position == RecyclerView.NO_POSITION
                        || positionStart >= adapter.getItemCount() - 1
                        && position == positionStart - 1) {
                    recyclerView.scrollToPosition(positionStart);
                }
            }
        });
        // The animation adapter wraps the paged adapter, while the insert observer is registered
        // on the inner adapter.
        recyclerView.setAdapter(new SlideInBottomAnimationAdapter(adapter));
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        // Uses the view lifecycle so observers are dropped when the view is destroyed but the
        // fragment survives.
        viewModel.comments.observe(getViewLifecycleOwner(),
                new CommentsListObserver(adapter));

        View empty = view.findViewById(R.id.empty);
        View loading = view.findViewById(R.id.loading);
        // Switches the empty and loading views according to the load state of whichever data
        // source is current.
        viewModel.networkState.observe(getViewLifecycleOwner(),
                new CommentsVisibilityObserver(this, empty, loading));

        View composer = view.findViewById(R.id.composer);
        EditText input = composer.findViewById(R.id.input);

        MaterialButton emoji = composer.findViewById(R.id.emoji);
        // The popup is anchored to the fragment root and inserts emoji into the composer input
        // passed to build.
        EmojiPopup.Builder builder = EmojiPopup.Builder.fromRootView(view);
        builder.setOnEmojiPopupDismissListener(new CommentsEmojiDismissListener(this, emoji));
        builder.setOnEmojiPopupShownListener(new CommentsEmojiShownListener(this, emoji));
        emojiPopup = builder.build(input);
        emoji.setOnClickListener(new CommentsEmojiClickListener(this));
        // The emoji and sticker buttons are hidden entirely when their boolean resource flags are
        // false.
        emoji.setVisibility(getResources()
                .getBoolean(R.bool.emoji_keyboard_enabled) ? View.VISIBLE : View.GONE);

        View sticker = composer.findViewById(R.id.sticker);
        sticker.setOnClickListener(new StickerPickerClickListener(this));
        sticker.setVisibility(getResources()
                .getBoolean(R.bool.stickers_enabled) ? View.VISIBLE : View.GONE);

        composer.findViewById(R.id.submit)
                .setOnClickListener(new CommentSubmitClickListener(this, input));

        TextLinkifier.linkify(input, "", null);

        // autocomplete support
        if (getResources().getBoolean(R.bool.autocomplete_enabled)) {
            // Both autocompleters attach to the same composer input.
            AppUtils.setupHashtagAutocomplete(requireContext(), input);
            AppUtils.setupMentionAutocomplete(requireContext(), input);
        }
    }

    // TextLinkifier.TextLinkListener

    @Override
    public void onHashtagClick(String hashtag) {
        // Drops the first character, so "#cricket" becomes "cricket" in the args while the full
        // string is passed as the first argument; an empty string would throw.
        ArrayList<String> hashtags = new ArrayList<>();
        hashtags.add(hashtag.substring(1));
        Bundle args = new Bundle();
        args.putStringArrayList("hashtags", hashtags);
        ((MainActivity) requireActivity()).openClipGrid(hashtag, args);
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
            // A sticker is posted through the same postComment path as text, encoded as a JSON
            // object whose "sticker" key holds the sticker id.
            if (data != null) {
                Sticker sticker = data.getParcelableExtra("sticker");
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("sticker", sticker.id);
                    postComment(obj.toString());
                } catch (JSONException e) {
                }
            }
        }

        // Called for every result, including ones this fragment did not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comments, container, false);
    }

    /**
     * Closing the popup here keeps it from outliving the visible fragment.
     */
    @Override
    public void onStop() {
        super.onStop();
        emojiPopup.dismiss();
    }

    // RecyclerView

    public class CommentsAdapter extends PagedListAdapter<Comment, RecyclerView.ViewHolder> {

        /**
         * Gives code holding the adapter a reference back to the enclosing fragment.
         */
        public final CommentsFragment fragment = CommentsFragment.this;

        /**
         * Rebinds every view on each call because holders are recycled, so each visibility and
         * listener must be reset for the new comment.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CommentViewHolder commentHolder = (CommentViewHolder) holder;

            final Comment comment = getItem(position);

            // fall back to a placeholder when the user has no photo
            if (TextUtils.isEmpty(comment.user.photo)) {
                // Setting a fixed resource clears any photo left over from the comment this holder
                // showed before.
                commentHolder.photoView.setActualImageResource(R.drawable.shape_oval_all_gray);
            } else {
                commentHolder.photoView.setImageURI(comment.user.photo);
            }

            // Usernames are shown with a leading '@'.
            commentHolder.usernameView.setText('@' + comment.user.username);
            commentHolder.verifiedIcon.setVisibility(
                    comment.user.verified    ?
                            View.VISIBLE  : View.GONE);

            // sticker comments show the sticker image instead of the text
            if (comment.sticker != null) {
                // Exactly one of the text view and sticker view is visible for each row.
                commentHolder.textView.setVisibility(View.GONE);
                commentHolder.stickerView.setVisibility(View.VISIBLE);
                commentHolder.stickerView.setImageURI(comment.sticker.image);
            } else {
                commentHolder.textView.setVisibility(View.VISIBLE);
                commentHolder.stickerView.setVisibility(View.GONE);
                TextLinkifier.linkify(commentHolder.textView, comment.text,
                        CommentsFragment.this);
            }


            // Passing true asks DateUtils for a phrasing with a preposition, relative to the
            // current time.
            commentHolder.timeView.setText(DateUtils.getRelativeTimeSpanString(
                    requireContext(),
                    comment.createdAt.getTime(),
                    true));

            // Fresh listeners are created per bind so each click acts on the comment currently in
            // this row.
            commentHolder.photoView.setOnClickListener(new CommentUserClickListener(this, comment));
            commentHolder.usernameView.setOnClickListener(new CommentUserClickListener(this, comment));
            commentHolder.replyView.setOnClickListener(new CommentReplyClickListener(this, comment));
            // Reply and report are offered only on other users' comments.
            commentHolder.replyView.setVisibility(comment.user.me ? View.GONE : View.VISIBLE);
            commentHolder.reportView.setOnClickListener(new CommentReportClickListener(this, comment));
            commentHolder.reportView.setVisibility(comment.user.me ? View.GONE : View.VISIBLE);
            commentHolder.deleteView.setVisibility(comment.user.me ? View.GONE : View.VISIBLE);
            commentHolder.deleteView.setOnClickListener(new CommentDeleteClickListener(this, comment));
            // This last call decides the delete button: it is visible only for the signed-in
            // user's own comments.
            commentHolder.deleteView.setVisibility(comment.user.me ? View.VISIBLE : View.GONE);
        }

        /**
         * Every row uses the single item_comment layout, whatever the view type.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_comment, parent, false);
            return new CommentViewHolder(v);
        }

        /**
         * The diff callback lets the paged list compare old and new pages when a reloaded list
         * arrives after invalidation.
         */
        public CommentsAdapter() {
            super(new IdDiffCallback<>(CommentIdExtractor.INSTANCE));
        }
    }

    /**
     * Looks up each row's child views once at creation so binding avoids repeated findViewById
     * calls.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {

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

    public static class CommentsViewModel extends ViewModel {

        /**
         * Rebuilt as a new PagedList each time the factory creates a new data source.
         */
        public final LiveData<PagedList<Comment>> comments;
        public final LiveData<LoadState> networkState;

        /**
         * Public so the fragment can reach its current source and invalidate it after posting.
         */
        public final CommentSource.CommentSourceFactory dataSourceFactory;

        /**
         * Needed because CommentsViewModel has no no-argument constructor; it returns a
         * CommentsViewModel whatever class is requested.
         */
        public static class CommentsViewModelFactory implements ViewModelProvider.Factory {

            public final int clipId;

            public CommentsViewModelFactory(int clipId) {
                super();
                this.clipId = clipId;
            }

            @SuppressWarnings("unchecked")
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new CommentsViewModel(clipId);
            }
        }

        public CommentsViewModel(int clipId) {
            super();
            // Pages of 15, prefetching when within 15 items of an edge, an initial load of 45,
            // placeholders on, and a maximum of Integer.MAX_VALUE so loaded pages are not dropped.
            PagedList.Config config = new PagedList.Config.Builder()
                    .setPageSize(15).setPrefetchDistance(15)
                    .setEnablePlaceholders(true).setInitialLoadSizeHint(15 * 3).setMaxSize(Integer.MAX_VALUE).build();
            // One factory per view model, fixed to the clip id the model was created with.
            dataSourceFactory = new CommentSource.CommentSourceFactory(clipId);
            // switchMap follows the current data source, so after an invalidation the state comes
            // from the replacement source rather than the old one.
            networkState = Transformations.switchMap(dataSourceFactory.sourceLiveData,
                    CommentStateMapper.INSTANCE);

            // pages are fetched on the IO executor and delivered on the main thread executor
            comments = new LivePagedListBuilder<>(
                    dataSourceFactory, config).build();
        }
    }
}
