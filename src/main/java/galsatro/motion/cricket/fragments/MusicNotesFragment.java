/*
 * Builds one feed page from a clip passed as JSON. newInstance writes the clip into the arguments,
 * onCreate reads it back (or reads the saved copy instead), and onViewCreated binds the author,
 * caption, hashtags, song disc and action buttons. Playback follows the page's lifecycle: onResume
 * builds a fresh player and starts the disc animation, onPause releases the player and hides the
 * notes, and retry releases and then plays again. Like, save and follow first change the local
 * clip or author, redraw through updateCounts or updateFollow, and only then send their request.
 * When auto scroll is on, the end of a clip posts a FeedPageEvent that asks the surrounding feed
 * for the next page.
 */
package galsatro.motion.cricket.fragments;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.kaopiz.kprogresshud.KProgressHUD;

import app.api.ApiService;
import app.cricket.core.events.FeedPageEvent;
import app.data.Session;
import app.text.TextLinkifier;
import app.ui.listeners2.ClipLikeCallback;
import app.ui.listeners2.ClipSaveCallback;
import app.ui.listeners2.ClipAuthorFollowCallback;
import app.ui.listeners2.ClipReportClickListener;
import app.ui.listeners2.ClipDeleteClickListener;
import app.ui.listeners2.ClipShareClickListener;
import app.ui.listeners2.ClipSongClickListener;
import app.ui.listeners2.DownloadWorkObserver;
import app.ui.listeners2.ClipAuthorFollowClickListener;
import app.ui.listeners2.GestureTouchListener;
import app.ui.listeners2.ClipHashtagClickListener;
import app.ui.listeners2.HideViewRunnable;
import app.ui.listeners2.RetryClickListener;
import app.ui.listeners2.ShowViewRunnable;
import app.ui.listeners2.SongClickListener;
import app.ui.listeners2.StartAnimationRunnable;
import app.ui.listeners2.ClipUserPhotoClickListener;
import app.ui.listeners2.UserClickListener;
import app.util.AppUtils;
import app.util.CountFormatter;
import app.widget.MusicNotesAnimator;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Clip;
import galsatro.motion.cricket.data.models.Song;
import galsatro.motion.cricket.data.models.User;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One clip of the feed ("clip" argument, the clip as JSON): plays it while the page is on screen
 * and offers like (also by a double tap), save, comments, share, download, the clip sheet
 * (recording with its sound), report, editing and deleting one's own clip, following its author
 * and opening its author, song and hashtags.
 */
public class MusicNotesFragment extends Fragment implements TextLinkifier.TextLinkListener {
    public static final int START_VALUE = 0;
    /**
     * How long, in milliseconds, the heart from a double tap stays up before HideViewRunnable
     * hides it.
     */
    private static final long HEART_DURATION = 800;

    /**
     * The clip's author and song as this page shows them.
     */
    public static class ClipViewModel extends ViewModel {
        /**
         * Kept by the ViewModelProvider across configuration changes, so a follow change made to
         * this author outlives a re-created view; onCreate fills these from the clip only while
         * user is still null.
         */
        public User user;
        public Song song;
    }

    public Session session;
    /**
     * The clip decoded from the arguments or from the saved state; like and save toggles change it
     * in place, and onSaveInstanceState writes it out again with those changes.
     */
    public Clip clip;
    /**
     * The author as decoded, used for the fixed parts of the page (photo, name, own-clip buttons);
     * the follow state is read from viewModel.user instead.
     */
    public User user;
    public ClipViewModel viewModel;
    public View discView;
    public GLSurfaceView notesSurface;
    public MusicNotesAnimator animator;
    private ApiService api;
    /**
     * Null whenever no playback is set up: play makes a new player each time and releasePlayer
     * clears it, so togglePlayback does nothing in between.
     */
    private SimpleExoPlayer player;
    private PlayerView playerView;
    private View screenshotView;
    private View loadingView;
    private View errorView;
    private View pausedView;
    private ImageView likeButton;
    private TextView likesText;
    private ImageButton saveButton;
    private View followButton;

    /**
     * The clip travels as a JSON string so the page can be rebuilt from its arguments alone; a
     * clip the mapper cannot write fails here at once with IllegalArgumentException.
     */
    public static MusicNotesFragment newInstance(Clip clip) {
        Bundle arguments = new Bundle();
        try {
            arguments.putString("clip", MainApplication.container.get(ObjectMapper.class).writeValueAsString(clip));
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
        MusicNotesFragment fragment = new MusicNotesFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page made again keeps the likes and saves made on it before.
        Bundle state = savedInstanceState == null ? requireArguments() : savedInstanceState;
        // Unreadable clip JSON makes onCreate fail with IllegalArgumentException.
        try {
            clip = MainApplication.container.get(ObjectMapper.class).readValue(state.getString("clip"), Clip.class);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
        user = clip.user;
        // The session is the activity's MainViewModel, the same instance for every page of that
        // activity, so a login made elsewhere is seen here.
        session = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
        api = MainApplication.container.get(ApiService.class);
        viewModel = new ViewModelProvider(this).get(ClipViewModel.class);
        // On a first creation the view model is empty and takes the author and song from the clip;
        // after a configuration change it keeps its own copies, including any follow change made
        // on this page.
        if (viewModel.user == null) {
            viewModel.user = clip.user;
            viewModel.song = clip.song;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_notes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playerView = view.findViewById(R.id.player);
        // The screenshot covers the player until PlaybackListener sees the first rendered frame.
        screenshotView = view.findViewById(R.id.screenshot);
        ((SimpleDraweeView) screenshotView).setImageURI(clip.screenshot);
        loadingView = view.findViewById(R.id.loading);
        errorView = view.findViewById(R.id.error);
        errorView.setOnClickListener(new RetryClickListener(this));
        pausedView = view.findViewById(R.id.paused);
        View heart = view.findViewById(R.id.heart);
        // Touches on the whole page go through this detector: a single tap pauses or resumes, a
        // double tap likes and flashes the heart.
        GestureDetector detector = new GestureDetector(requireContext(), new ClipGestureListener(heart));
        view.setOnTouchListener(new GestureTouchListener(detector));

        SimpleDraweeView photo = view.findViewById(R.id.photo);
        photo.setImageURI(user.photo);
        photo.setOnClickListener(new ClipUserPhotoClickListener(this));
        TextView username = view.findViewById(R.id.username);
        username.setText("@" + user.username);
        username.setOnClickListener(new UserClickListener(this, user));
        followButton = view.findViewById(R.id.follow);
        followButton.setOnClickListener(new ClipAuthorFollowClickListener(this));
        // updateFollow reads followButton and viewModel.user, so it can only run once both are
        // set.
        updateFollow();

        TextLinkifier.linkify(view.findViewById(R.id.description), clip.description, this);
        LinearLayout hashtags = view.findViewById(R.id.hashtags);
        // hashtags may be null; each one becomes its own white TextView with 8 dp of right
        // padding, e.g. "cricket" shows as "#cricket".
        if (clip.hashtags != null) {
            for (String hashtag : clip.hashtags) {
                TextView tag = new TextView(requireContext());
                tag.setPadding(0, 0, AppUtils.dpToPx(getResources(), 8), 0);
                tag.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white));
                tag.setText("#" + hashtag);
                tag.setOnClickListener(new ClipHashtagClickListener(this, hashtag));
                hashtags.addView(tag);
            }
        }

        TextView song = view.findViewById(R.id.song);
        SimpleDraweeView disc = view.findViewById(R.id.disc);
        discView = disc;
        // Without a song the title is hidden, but the disc keeps its click listener.
        if (viewModel.song != null) {
            song.setText(viewModel.song.title);
            song.setSelected(true);
            song.setOnClickListener(new SongClickListener(this));
            disc.setImageURI(viewModel.song.cover);
        } else {
            song.setVisibility(View.GONE);
        }
        disc.setOnClickListener(new ClipSongClickListener(this));
        notesSurface = view.findViewById(R.id.notes);
        animator = new MusicNotesAnimator();
        // The notes overlay is a GLES 2 surface with 8-bit RGBA and no depth or stencil buffer,
        // made translucent and put on top so the animator draws over the video.
        notesSurface.setEGLContextClientVersion(2);
        notesSurface.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        notesSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        notesSurface.setZOrderOnTop(true);
        notesSurface.setRenderer(animator);

        likeButton = view.findViewById(R.id.like);
        likeButton.setOnClickListener(v -> toggleLike());
        likesText = view.findViewById(R.id.likes);
        ((TextView) view.findViewById(R.id.comments)).setText(CountFormatter.format(clip.commentsCount));
        view.findViewById(R.id.comment).setOnClickListener(v -> ((MainActivity) requireActivity()).openComments(clip.id));
        // The comment button and its count show only when the clip allows comments.
        view.findViewById(R.id.comment).setVisibility(clip.comments ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.comments).setVisibility(clip.comments ? View.VISIBLE : View.GONE);
        saveButton = view.findViewById(R.id.save);
        saveButton.setOnClickListener(v -> toggleSave());
        // updateCounts uses likeButton, likesText and saveButton, so it runs only after all three
        // are found.
        updateCounts();
        view.findViewById(R.id.share).setOnClickListener(new ClipShareClickListener(this));
        view.findViewById(R.id.download).setOnClickListener(v -> download());
        view.findViewById(R.id.more).setOnClickListener(v -> ((MainActivity) requireActivity()).showClipSheet(clip));
        view.findViewById(R.id.report).setOnClickListener(new ClipReportClickListener(this));
        // Report is offered only on other people's clips; delete and edit only on one's own
        // (user.me).
        view.findViewById(R.id.report).setVisibility(user.me ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.delete).setOnClickListener(new ClipDeleteClickListener(this));
        view.findViewById(R.id.delete).setVisibility(user.me ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.edit).setOnClickListener(v -> editClip());
        view.findViewById(R.id.edit).setVisibility(user.me ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            outState.putString("clip", MainApplication.container.get(ObjectMapper.class).writeValueAsString(clip));
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a brand-new player, since onPause released the last one.
        play();
        discView.post(new StartAnimationRunnable(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing the player stops sound and frees the decoder as soon as the page leaves the
        // foreground; the disc animation is cleared, the notes set to HIDE and the GL thread
        // paused.
        releasePlayer();
        discView.clearAnimation();
        animator.state = MusicNotesAnimator.AnimationState.HIDE;
        notesSurface.onPause();
    }

    /**
     * Plays the clip again after playback failed.
     */
    public void retry() {
        // The old player is released first so this page never holds two at once.
        releasePlayer();
        play();
    }

    private void play() {
        // Each start resets the overlays: no error, loading shown until PlaybackListener sees a
        // state other than buffering, no pause icon.
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        pausedView.setVisibility(View.GONE);
        player = new SimpleExoPlayer.Builder(requireContext()).build();
        boolean autoScroll = getResources().getBoolean(R.bool.auto_scroll_enabled);
        // With auto scroll on, a clip plays once and its STATE_ENDED moves the feed on; with it
        // off, the clip loops and never reaches the end.
        player.setRepeatMode(autoScroll ? Player.REPEAT_MODE_OFF : Player.REPEAT_MODE_ONE);
        player.addListener(new PlaybackListener());
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(clip.video));
        // Play-when-ready is set before prepare, so playback begins as soon as the media is ready.
        player.setPlayWhenReady(true);
        player.prepare();
    }

    private void releasePlayer() {
        // The view is detached before release so it holds no released player; setting null makes a
        // second call do nothing.
        if (player != null) {
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    private void togglePlayback() {
        if (player != null) {
            // The pause icon follows the new value: shown when paused, hidden when playing.
            player.setPlayWhenReady(!player.getPlayWhenReady());
            pausedView.setVisibility(player.getPlayWhenReady() ? View.GONE : View.VISIBLE);
        }
    }

    private void updateCounts() {
        // Redraws from the clip alone: the heart is tinted accent when liked and white otherwise,
        // the like count is formatted, and the star is on when saved.
        boolean liked = clip.liked();
        likeButton.setColorFilter(ContextCompat.getColor(requireContext(), liked ? R.color.colorAccent : android.R.color.white));
        likesText.setText(CountFormatter.format(clip.likesCount));
        saveButton.setImageResource(clip.saved ? android.R.drawable.star_on : android.R.drawable.star_off);
    }

    public void updateFollow() {
        boolean loggedIn = session.isLoggedIn();
        // Shown when the author is not the viewer and either no one is logged in or the author is
        // not followed yet; a guest therefore always sees it on other people's clips.
        followButton.setVisibility(!viewModel.user.me && (!loggedIn || !viewModel.user.followed()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Likes the clip, or takes the like back; a guest is asked to log in.
     */
    public void toggleLike() {
        if (!session.isLoggedIn()) {
            ((MainActivity) requireActivity()).showLogin();
            return;
        }
        // The clip and its count change before the request is sent, so the screen answers at once;
        // e.g. 10 likes and not liked becomes liked with 11. Both requests report to
        // ClipLikeCallback.
        if (clip.liked()) {
            clip.liked(false);
            clip.likesCount--;
            api.unlikeClip(clip.id).enqueue(new ClipLikeCallback(this));
        } else {
            clip.liked(true);
            clip.likesCount++;
            api.likeClip(clip.id).enqueue(new ClipLikeCallback(this));
        }
        updateCounts();
    }

    /**
     * Saves the clip to the user's saved clips, or takes it out; a guest is asked to log in.
     */
    public void toggleSave() {
        if (!session.isLoggedIn()) {
            ((MainActivity) requireActivity()).showLogin();
            return;
        }
        // The flag flips first, and the request follows the new state: now saved sends saveClip,
        // now unsaved sends unsaveClip.
        clip.saved = !clip.saved;
        if (clip.saved) {
            api.saveClip(clip.id).enqueue(new ClipSaveCallback(this));
        } else {
            api.unsaveClip(clip.id).enqueue(new ClipSaveCallback(this));
        }
        updateCounts();
    }

    /**
     * Follows the clip's author.
     */
    public void followUser() {
        // Marks the author followed before the request and then hides the button through
        // updateFollow; there is no session check here.
        viewModel.user.followed(true);
        api.followUser(viewModel.user.id).enqueue(new ClipAuthorFollowCallback(this));
        updateFollow();
    }

    /**
     * The follow button for anyone followUser is not for: a guest logs in, a follower unfollows.
     */
    public void toggleFollow() {
        // A logged-in viewer who does not follow the author gets no action from this method.
        if (!session.isLoggedIn()) {
            ((MainActivity) requireActivity()).showLogin();
        } else if (viewModel.user.followed()) {
            viewModel.user.followed(false);
            api.unfollowUser(viewModel.user.id).enqueue(new ClipAuthorFollowCallback(this));
            updateFollow();
        }
    }

    /**
     * Opens the clips of a hashtag, given with its "#".
     */
    public void openHashtag(String hashtag) {
        ArrayList<String> hashtags = new ArrayList<>();
        // The first character is dropped for the filter, so "#cricket" becomes "cricket", while
        // the title passed to openClipGrid keeps it.
        hashtags.add(hashtag.substring(1));
        Bundle params = new Bundle();
        params.putStringArrayList("hashtags", hashtags);
        ((MainActivity) requireActivity()).openClipGrid(hashtag, params);
    }

    /**
     * Downloads the clip's video into the app's downloads folder.
     */
    private void download() {
        // The file goes into the app's own external downloads folder, named after the clip id,
        // e.g. clip-42.mp4 for id 42.
        File folder = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(folder, "clip-" + clip.id + ".mp4");
        KProgressHUD progress = new KProgressHUD(requireActivity());
        progress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progress.setLabel(getString(R.string.progress_title));
        // The progress dialog cannot be cancelled; DownloadWorkObserver receives it along with the
        // work's state.
        progress.setCancellable(false);
        progress.show();
        OneTimeWorkRequest request = AppUtils.createDownloadRequest(clip.video, file, false);
        WorkManager workManager = WorkManager.getInstance(requireContext());
        workManager.enqueue(request);
        // The observer is tied to the view's lifecycle, so it stops getting updates once the view
        // is destroyed.
        workManager.getWorkInfoByIdLiveData(request.getId())
                .observe(getViewLifecycleOwner(), new DownloadWorkObserver(this, progress));
    }

    private void editClip() {
        Bundle arguments = new Bundle();
        // Only the clip id goes to the edit screen, under the same "clip" key that newInstance
        // uses for the JSON.
        arguments.putInt("clip", clip.id);
        ((MainActivity) requireActivity()).getNavController().navigate(R.id.action_show_edit_clip, arguments);
    }

    /**
     * Deletes the clip on the server, then reloads the feed it was in.
     */
    public void deleteClip() {
        KProgressHUD progress = new KProgressHUD(requireActivity());
        progress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progress.setLabel(getString(R.string.progress_title));
        progress.setCancellable(false);
        progress.show();
        api.deleteClip(clip.id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progress.dismiss();
                // Only a successful delete reloads, and only when this page sits inside a
                // PlayerSliderFragment, whose refresh invalidates its data source; an unsuccessful
                // response just closes the dialog.
                if (response.isSuccessful() && getParentFragment() instanceof PlayerSliderFragment) {
                    ((PlayerSliderFragment) getParentFragment()).refresh();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onHashtagClick(String hashtag) {
        openHashtag(hashtag);
    }

    @Override
    public void onMentionClick(String mention) {
        ((MainActivity) requireActivity()).openProfile(mention.substring(1));
    }

    @Override
    public void onLinkClick(String link) {
        ((MainActivity) requireActivity()).openLink(link, null, false);
    }

    /**
     * A tap pauses or resumes the clip; a double tap likes it and shows a heart.
     */
    private class ClipGestureListener extends GestureDetector.SimpleOnGestureListener {
        private final View heart;

        ClipGestureListener(View heart) {
            this.heart = heart;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims the gesture; without it the detector would not report the taps
            // and double taps that follow.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            togglePlayback();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            heart.post(new ShowViewRunnable(heart));
            heart.postDelayed(new HideViewRunnable(heart), HEART_DURATION);
            // A double tap only ever adds a like: a guest goes through toggleLike to the login,
            // and a clip that is already liked stays liked.
            if (!session.isLoggedIn() || !clip.liked()) {
                toggleLike();
            }
            return true;
        }
    }

    /**
     * Shows buffering and errors, hides the screenshot once the video shows, and moves the feed
     * on at the end when auto scroll is on.
     */
    private class PlaybackListener implements Player.Listener {
        @Override
        public void onPlaybackStateChanged(int state) {
            // The spinner shows only while buffering and is hidden in every other state, ready and
            // ended included.
            loadingView.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
            // FeedPageEvent(-1) asks PlayerSliderFragment.onFeedPageEvent for the page after the
            // current one.
            if (state == Player.STATE_ENDED && getResources().getBoolean(R.bool.auto_scroll_enabled)) {
                EventBus.getDefault().post(new FeedPageEvent(-1));
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            screenshotView.setVisibility(View.GONE);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // errorView was given a RetryClickListener in onViewCreated.
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }
}
