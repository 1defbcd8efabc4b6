package galsatro.motion.cricket.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.util.List;

import app.api.ApiService;
import app.base.core.AppConstants;
import app.common.ShareTarget;
import app.data.Session;
import app.feed.state.LoadState;
import app.items.ClipItem;
import app.ui.listeners.AppUpdateResultListener;
import app.ui.listeners.BadgeCountObserver;
import app.ui.listeners.CancelDialogClickListener;
import app.ui.listeners.UseClipSoundClickListener;
import app.ui.listeners.DeviceSyncCallback;
import app.ui.listeners.DiscoverClickListener;
import app.ui.listeners.ExitDialogClickListener;
import app.ui.listeners.InAppUpdateListener;
import app.ui.listeners.InstallCompleteListener;
import app.ui.listeners.FacebookLoginClickListener;
import app.ui.listeners.LogoutCompleteListener;
import app.ui.listeners.MainLinkClickableSpan;
import app.ui.listeners.MainRecordClickListener;
import app.ui.listeners.MainTokenCallback;
import app.ui.listeners.MainTokenRetryCallback;
import app.ui.listeners.MainUserCallback;
import app.ui.listeners.NavigateClipsClickListener;
import app.ui.listeners.NotificationsClickListener;
import app.ui.listeners.OpenEmailLoginClickListener;
import app.ui.listeners.ProfileNavClickListener;
import app.ui.listeners.PromotionsCallback;
import app.ui.listeners.QrNavigationListener;
import app.ui.listeners.QrScannerClickListener;
import app.ui.listeners.ResetUploadFlagRunnable;
import app.ui.listeners.RecordClickListener;
import app.ui.listeners.CloseSheetClickListener;
import app.ui.listeners.GoogleSignInClickListener;
import app.ui.listeners.SuggestionsMenuClickListener;
import app.ui.listeners.OpenPhoneLoginClickListener;
import app.ui.listeners.ThreadsMenuClickListener;
import app.ui.listeners.UserChangeObserver;
import app.ui.listeners.VisibilityObserver;
import app.ui.listeners2.ThreadCreatedCallback;
import app.util.AppUtils;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Clip;
import galsatro.motion.cricket.data.models.Token;
import galsatro.motion.cricket.data.models.UnreadNotifications;
import galsatro.motion.cricket.data.models.User;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen: hosts every section and page in a navigation graph, with the sections' bar,
 * the login, menu and sharing sheets, and the signed-in user. Started with the extra "user" (the
 * user as JSON, or none) and a link of the app's own server as data (or none).
 */
public class MainActivity extends AppCompatActivity {

    private static final String[] RECORD_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * The state shared by the main screen and its fragments, which read it through
     * ViewModelProvider(requireActivity()). It is also the screen's session.
     */
    public static class MainViewModel extends Session {
        public final MutableLiveData<User> user = new MutableLiveData<>();
        public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);
        public final MutableLiveData<Integer> unreadNotifications = new MutableLiveData<>(0);
        public final MutableLiveData<String> searchQuery = new MutableLiveData<>();
        /**
         * Set when the profile was edited, so the profile screen shows the saved values.
         */
        public boolean profileSaved;
        /**
         * Set when a message was sent or deleted, so the conversations list loads again.
         */
        public boolean refreshThreads;
    }

    /**
     * Tells whether the camera and the microphone may be used for recording.
     */
    public class AccessChecker {
        public boolean isGranted() {
            for (String permission : RECORD_PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(MainActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }

    public MainViewModel viewModel;
    public Session session;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AccessChecker accessChecker = new AccessChecker();
    public AppUpdateManager appUpdateManager;
    public GoogleSignInClient signInClient;
    /**
     * Set while the upload screen is being opened, so that a repeated work report opens it once;
     * ResetUploadFlagRunnable clears it.
     */
    public boolean uploading;
    private CallbackManager facebookCallbacks;
    private NavController navController;
    private BottomSheetBehavior<View> loginSheet;
    private BottomSheetBehavior<View> menuSheet;
    private BottomSheetBehavior<View> sharingSheet;
    private BottomSheetBehavior<View> clipSheet;
    private final ClipItem clipItem = new ClipItem();
    private final InstallCompleteListener installListener = new InstallCompleteListener(this);

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Joins the dispatcher when the activity starts, after its fragments, so it runs before the
        // navigation host's own: it closes an open sheet, else goes back a screen, and asks to
        // leave the app only on the start screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!collapseSheets() && !navController.navigateUp()) {
                    confirmExit();
                }
            }
        });
        setContentView(R.layout.activity_main);
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        session = viewModel;
        navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host)).getNavController();

        findViewById(R.id.clips).setOnClickListener(new NavigateClipsClickListener(navController));
        findViewById(R.id.discover).setOnClickListener(new DiscoverClickListener(navController));
        findViewById(R.id.record).setOnClickListener(new RecordClickListener(this));
        findViewById(R.id.notifications).setOnClickListener(new NotificationsClickListener(this, navController));
        findViewById(R.id.profile).setOnClickListener(new ProfileNavClickListener(this, navController));

        loginSheet = BottomSheetBehavior.from(findViewById(R.id.login_sheet));
        setupLoginSheet();
        menuSheet = BottomSheetBehavior.from(findViewById(R.id.menu_sheet));
        findViewById(R.id.menu_record).setOnClickListener(new MainRecordClickListener(this, menuSheet));
        findViewById(R.id.menu_qr).setOnClickListener(new QrNavigationListener(this, menuSheet));
        findViewById(R.id.menu_qr_scanner).setOnClickListener(new QrScannerClickListener(this, menuSheet));
        findViewById(R.id.menu_threads).setOnClickListener(new ThreadsMenuClickListener(this, menuSheet));
        findViewById(R.id.menu_suggestions).setOnClickListener(new SuggestionsMenuClickListener(this, menuSheet));
        findViewById(R.id.menu_close).setOnClickListener(new CloseSheetClickListener(menuSheet));
        // Filled by whoever shares a clip or a profile.
        sharingSheet = BottomSheetBehavior.from(findViewById(R.id.sharing_sheet));
        clipSheet = BottomSheetBehavior.from(findViewById(R.id.clip_sheet));
        findViewById(R.id.clip_export).setOnClickListener(new UseClipSoundClickListener(this, clipSheet, clipItem));

        viewModel.user.observe(this, new UserChangeObserver(this));
        viewModel.loadState.observe(this, new VisibilityObserver(findViewById(R.id.profile), findViewById(R.id.profile_loading)));
        viewModel.unreadNotifications.observe(this, new BadgeCountObserver(findViewById(R.id.badge)));

        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.registerListener(installListener);
        if (savedInstanceState == null) {
            showStartingUser(getIntent().getStringExtra("user"));
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateResultListener(this));
            MainApplication.container.get(ApiService.class)
                    .getPromotions(Prefs.getLong("promotions_seen_until", 0))
                    .enqueue(new PromotionsCallback(this));
            syncDevice();
            if (getIntent().getData() != null) {
                handleLink(getIntent().getData());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up an immediate update that was started earlier and not finished.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new InAppUpdateListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appUpdateManager.unregisterListener(installListener);
    }

    private void setupLoginSheet() {
        View sheet = findViewById(R.id.login_sheet);
        CheckBox policyCheck = sheet.findViewById(R.id.policy_check);
        String terms = getString(R.string.link_terms_of_use);
        String privacy = getString(R.string.link_privacy_policy);
        // Consent is asked for only when there are terms or a policy to consent to.
        boolean acceptPolicies = !TextUtils.isEmpty(terms) || !TextUtils.isEmpty(privacy);
        sheet.findViewById(R.id.policy).setVisibility(acceptPolicies ? View.VISIBLE : View.GONE);
        String termsLabel = getString(R.string.term_of_use);
        String privacyLabel = getString(R.string.privacy_policy);
        SpannableString consent = new SpannableString(getString(R.string.policy_consent, termsLabel, privacyLabel));
        int termsStart = consent.toString().indexOf(termsLabel);
        int privacyStart = consent.toString().lastIndexOf(privacyLabel);
        consent.setSpan(new MainLinkClickableSpan(this, terms), termsStart, termsStart + termsLabel.length(), 0);
        consent.setSpan(new MainLinkClickableSpan(this, privacy), privacyStart, privacyStart + privacyLabel.length(), 0);
        TextView consentText = sheet.findViewById(R.id.policy_text);
        consentText.setText(consent);
        consentText.setMovementMethod(LinkMovementMethod.getInstance());

        sheet.findViewById(R.id.login_email).setOnClickListener(new OpenEmailLoginClickListener(this, acceptPolicies, policyCheck, loginSheet));
        sheet.findViewById(R.id.login_phone).setOnClickListener(new OpenPhoneLoginClickListener(this, acceptPolicies, policyCheck, loginSheet));
        sheet.findViewById(R.id.login_facebook).setOnClickListener(new FacebookLoginClickListener(this, acceptPolicies, policyCheck, loginSheet));
        sheet.findViewById(R.id.login_google).setOnClickListener(new GoogleSignInClickListener(this, acceptPolicies, policyCheck, loginSheet));
        sheet.findViewById(R.id.login_close).setOnClickListener(new CloseSheetClickListener(loginSheet));

        signInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
        facebookCallbacks = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbacks, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                MainApplication.container.get(ApiService.class)
                        .loginWithFacebook(result.getAccessToken().getToken())
                        .enqueue(new MainTokenRetryCallback(MainActivity.this));
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
    }

    /**
     * Shows the user the splash screen already loaded, or loads the signed-in user.
     */
    private void showStartingUser(String json) {
        if (json != null) {
            try {
                viewModel.user.setValue(MainApplication.container.get(ObjectMapper.class).readValue(json, User.class));
                viewModel.loadState.setValue(LoadState.LOADED);
                return;
            } catch (JsonProcessingException ignored) {
                // Loaded again below.
            }
        }
        if (session.isLoggedIn()) {
            loadUser();
        } else {
            viewModel.loadState.setValue(LoadState.LOADED);
        }
    }

    private void loadUser() {
        viewModel.loadState.setValue(LoadState.LOADING);
        MainApplication.container.get(ApiService.class).getProfile().enqueue(new MainUserCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (facebookCallbacks.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if ((requestCode == 60601 || requestCode == 60603) && resultCode == RESULT_OK && data != null) {
            saveToken(data.getParcelableExtra("token"));
        } else if (requestCode == 60602) {
            Task<GoogleSignInAccount> signIn = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (signIn.isSuccessful()) {
                MainApplication.container.get(ApiService.class)
                        .loginWithGoogle(signIn.getResult().getIdToken())
                        .enqueue(new MainTokenCallback(this));
            }
        }
    }

    /**
     * Logs in with a server token: saves it, loads the user and registers the device.
     */
    public void saveToken(Token token) {
        Prefs.putString("server_token", token.token);
        loadUser();
        syncDevice();
    }

    /**
     * Logs in with a Firebase ID token, which the server trades for its own token.
     */
    public void completeLogin(String idToken, Session session) {
        MainApplication.container.get(ApiService.class).loginWithFirebase(idToken).enqueue(new MainTokenCallback(this));
    }

    /**
     * The signed-in user changed: the own profile loads again and the unread notifications are
     * counted.
     */
    public void refreshProfile() {
        session.needsRefresh = true;
        MainApplication.container.get(ApiService.class).getUnreadNotifications().enqueue(new Callback<UnreadNotifications>() {
            @Override
            public void onResponse(Call<UnreadNotifications> call, Response<UnreadNotifications> response) {
                if (response.isSuccessful()) {
                    viewModel.unreadNotifications.setValue(response.body().count);
                }
            }

            @Override
            public void onFailure(Call<UnreadNotifications> call, Throwable t) {
            }
        });
    }

    /**
     * Sends this device's push token to the server while logged in: the device is registered the
     * first time, later its token is updated once the last update is older than
     * AppConstants.PUSH_TOKEN_SYNC_INTERVAL.
     */
    public void syncDevice() {
        long syncedAt = Prefs.getLong("fcm_token_synced_at", 0);
        if (!session.isLoggedIn() || syncedAt > System.currentTimeMillis() - AppConstants.PUSH_TOKEN_SYNC_INTERVAL) {
            return;
        }
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(this, token -> {
            ApiService api = MainApplication.container.get(ApiService.class);
            int deviceId = Prefs.getPreferences().getInt("device_id", 0);
            Call<ResponseBody> call = deviceId == 0
                    ? api.registerDevice("android", "fcm", token)
                    : api.updateDevice(deviceId, token);
            call.enqueue(new DeviceSyncCallback());
        });
    }

    /**
     * Logs out: signs out of Facebook and Google, then LogoutCompleteListener clears the saved
     * session and restarts the app.
     */
    public void logout() {
        KProgressHUD progress = new KProgressHUD(this);
        progress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progress.setLabel(getString(R.string.progress_title));
        progress.setCancellable(false);
        progress.show();
        LoginManager.getInstance().logOut();
        signInClient.signOut().addOnCompleteListener(new LogoutCompleteListener(this, progress));
    }

    /**
     * Starts the main screen afresh, with the given user (as JSON, or null to load it) and link.
     */
    public void restartApp(String user, Uri link) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("user", user);
        intent.setData(link);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the screen a link of the app's own server points at: links/about, links/users/{id}
     * or links/clips/{id}. Other links are ignored.
     */
    public void handleLink(Uri link) {
        Uri server = Uri.parse(getString(R.string.server_url));
        List<String> path = link.getPathSegments();
        if (!TextUtils.equals(server.getHost(), link.getHost()) || path.size() < 2 || !"links".equals(path.get(0))) {
            return;
        }
        if (path.size() == 2 && "about".equals(path.get(1))) {
            navController.navigate(new ActionOnlyNavDirections(R.id.action_show_about));
        } else if (path.size() == 3 && TextUtils.isDigitsOnly(path.get(2))) {
            int id = Integer.parseInt(path.get(2));
            if ("users".equals(path.get(1))) {
                openProfile(id);
            } else if ("clips".equals(path.get(1))) {
                openClip(id, null);
            }
        }
    }

    /**
     * Opens the upload screen for the video file a work has just written.
     */
    public void uploadFile(MainActivity activity, File file, Session session) {
        if (uploading) {
            return;
        }
        uploading = true;
        Intent intent = new Intent(activity, UploadActivity.class);
        intent.putExtra("video", file.getAbsolutePath());
        activity.startActivity(intent);
        handler.post(new ResetUploadFlagRunnable(this));
    }

    public NavController getNavController() {
        return navController;
    }

    public void goBack() {
        navController.navigateUp();
    }

    public void showLogin() {
        loginSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Opens the menu sheet: record, my QR code, scan a QR code, conversations, suggested users.
     */
    public void openMenu() {
        menuSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void openProfile(int userId) {
        Bundle args = new Bundle();
        args.putInt("user", userId);
        navController.navigate(R.id.action_show_profile, args);
    }

    public void openProfile(String username) {
        Bundle args = new Bundle();
        args.putString("username", username);
        navController.navigate(R.id.action_show_profile, args);
    }

    /**
     * Plays the clips params selects (all clips when null), from the clip with the given id.
     */
    public void openClip(int clipId, Bundle params) {
        Bundle args = new Bundle();
        args.putInt("clip", clipId);
        args.putBundle("params", params);
        navController.navigate(R.id.action_show_player, args);
    }

    /**
     * Shows the grid of the clips params selects (by user, song, hashtags, sections ...).
     */
    public void openClipGrid(String title, Bundle params) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBundle("params", params);
        args.putBoolean("ads", true);
        navController.navigate(R.id.action_show_clip_grid, args);
    }

    public void openComments(int clipId) {
        Bundle args = new Bundle();
        args.putInt("clip", clipId);
        navController.navigate(R.id.action_show_comments, args);
    }

    /**
     * Opens the conversation with a user; the server starts one when there is none yet.
     */
    public void openConversation(int userId) {
        MainApplication.container.get(ApiService.class).createThread(userId).enqueue(new ThreadCreatedCallback(this));
    }

    /**
     * Opens a web link in another app; with chooser set, the user picks the app under the given
     * title.
     */
    public void openLink(String url, String title, boolean chooser) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(chooser ? Intent.createChooser(intent, title) : intent);
    }

    /**
     * Opens the report form for a "clip", "comment" or "user".
     */
    public void report(String subjectType, int subjectId) {
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("subject_type", subjectType);
        intent.putExtra("subject_id", subjectId);
        startActivity(intent);
    }

    /**
     * Asks for the camera and microphone; recording starts with the next press once granted.
     */
    public void requestAccess() {
        ActivityCompat.requestPermissions(this, RECORD_PERMISSIONS, 60610);
    }

    /**
     * Opens the options sheet of a clip: recording with its sound.
     */
    public void showClipSheet(Clip clip) {
        clipItem.clip = clip;
        clipSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void shareClip(Clip clip, ShareTarget target) {
        share(appLink("clips", clip.id), target);
    }

    public void shareUser(User user, ShareTarget target) {
        share(appLink("users", user.id), target);
    }

    /**
     * Sends the link to the app of the target, or to the app the user picks when the target is
     * null or not installed.
     */
    public void share(String link, ShareTarget target) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        if (target != null) {
            try {
                startActivity(new Intent(intent).setPackage(sharePackage(target)));
                return;
            } catch (ActivityNotFoundException ignored) {
                // Not installed: the chooser below offers the other apps.
            }
        }
        startActivity(Intent.createChooser(intent, null));
    }

    private static String sharePackage(ShareTarget target) {
        switch (target) {
            case FACEBOOK:
                return "com.facebook.katana";
            case INSTAGRAM:
                return "com.instagram.android";
            case TWITTER:
                return "com.twitter.android";
            default:
                return "com.whatsapp";
        }
    }

    /**
     * The link to a clip or user that handleLink opens.
     */
    public String appLink(String kind, int id) {
        return Uri.parse(getString(R.string.server_url)).buildUpon().path("links/" + kind + "/" + id).build().toString();
    }

    /**
     * Collapses the login, menu, sharing or clip sheet if one is open.
     */
    private boolean collapseSheets() {
        boolean open = false;
        for (BottomSheetBehavior<View> sheet : new BottomSheetBehavior[]{loginSheet, menuSheet, sharingSheet, clipSheet}) {
            if (sheet.getState() != BottomSheetBehavior.STATE_COLLAPSED && sheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                open = true;
            }
        }
        return open;
    }

    private void confirmExit() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.confirmation_exit)
                .setPositiveButton(R.string.yes_button, new ExitDialogClickListener(this))
                .setNegativeButton(R.string.cancel_button, CancelDialogClickListener.INSTANCE)
                .show();
    }
}
