package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.EditText;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pixplicity.easyprefs.library.Prefs;

import app.ads.NativeAd;
import app.ads.AdmobNativeAd;
import app.api.ApiService;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Advertisement;
import galsatro.motion.cricket.data.models.Hashtag;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.workers.DownloadWorker;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The app's small shared helpers: locale, media, bitmaps, pickers, downloads, ads, autocomplete.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * A context for base whose resources use the locale chosen in the app (pref "app_locale",
     * "en" when none was chosen). Activities wrap their base context with it.
     */
    public static Context wrapLocale(Context base) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(chosenLocale());
        return base.createConfigurationContext(configuration);
    }

    /**
     * Makes the locale just stored under "app_locale" the running app's locale, for screens
     * opened from now on.
     */
    @SuppressWarnings("deprecation")
    public static void applyLocale(Context context) {
        Locale locale = chosenLocale();
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static Locale chosenLocale() {
        return Locale.forLanguageTag(Prefs.getString("app_locale", "en"));
    }

    /**
     * The video frame at (or, failing that, the sync frame nearest to) timeUs microseconds; null
     * when the file has no frame there.
     */
    public static Bitmap getVideoFrame(String path, long timeUs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(timeUs);
        } finally {
            release(retriever);
        }
    }

    /**
     * Length of the audio or video at uri in milliseconds, 0 when it states none.
     */
    public static long getMediaDuration(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } finally {
            release(retriever);
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException ignored) {
            // Nothing is left to free.
        }
    }

    /**
     * A blurred copy of bitmap: three box-blur passes of the given radius in each direction,
     * which come close to a Gaussian blur. The input is left as it is.
     */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, 1, width);
            boxBlur(buffer, pixels, height, width, radius, width, 1);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Averages each pixel of source with the radius pixels on either side along one direction
     * (step apart; lines are lineStep apart), writing into target. Edges repeat the border pixel.
     */
    private static void boxBlur(int[] source, int[] target, int length, int lines, int radius,
                                int step, int lineStep) {
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int first = line * lineStep;
            long a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int pixel = source[first + Math.min(Math.max(i, 0), length - 1) * step];
                a += pixel >>> 24;
                r += (pixel >> 16) & 0xFF;
                g += (pixel >> 8) & 0xFF;
                b += pixel & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                target[first + i * step] = (int) (a / window) << 24 | (int) (r / window) << 16
                        | (int) (g / window) << 8 | (int) (b / window);
                int out = source[first + Math.max(i - radius, 0) * step];
                int in = source[first + Math.min(i + radius + 1, length - 1) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    public static int dpToPx(Resources resources, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    /**
     * An intent that lets the user pick one openable file of the given MIME types.
     */
    public static Intent createDocumentPickerIntent(Context context, String[] mimeTypes) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        return intent;
    }

    /**
     * Work that downloads url into file (see DownloadWorker); with overwrite false an existing
     * file is kept.
     */
    public static OneTimeWorkRequest createDownloadRequest(String url, File file, boolean overwrite) {
        Data input = new Data.Builder()
                .putString(DownloadWorker.KEY_URL, url)
                .putString(DownloadWorker.KEY_OUTPUT, file.getAbsolutePath())
                .putBoolean(DownloadWorker.KEY_OVERWRITE, overwrite)
                .build();
        return new OneTimeWorkRequest.Builder(DownloadWorker.class).setInputData(input).build();
    }

    /**
     * The first advertisement for location ("grid", "discover", "news", "player") and type ("banner",
     * "interstitial", "native") in the list the splash screen last stored under "ads_config";
     * null when there is none or nothing was stored.
     */
    public static Advertisement findAdvertisement(String location, String type) {
        String config = Prefs.getString("ads_config", null);
        if (config == null) {
            return null;
        }
        List<Advertisement> ads;
        try {
            ads = MainApplication.container.get(ObjectMapper.class)
                    .readValue(config, new TypeReference<List<Advertisement>>() {});
        } catch (JsonProcessingException e) {
            return null;
        }
        for (Advertisement ad : ads) {
            if (location.equals(ad.location) && type.equals(ad.type)) {
                return ad;
            }
        }
        return null;
    }

    /**
     * Starts loading up to count native ads for advertisement: "custom" ones show the
     * advertisement's own image, "admob" ones come from AdMob. Null for any other network.
     */
    public static NativeAd createNativeAd(Context context, Advertisement advertisement, int count) {
        switch (String.valueOf(advertisement.network)) {
            case "custom": return new NativeAd(advertisement);
            case "admob": return new AdmobNativeAd(context, advertisement, count);
        }
        return null;
    }

    /**
     * Suggests hashtags from the server while a word starting with "#" is typed in input.
     */
    public static void setupHashtagAutocomplete(Context context, EditText input) {
        ApiService api = MainApplication.container.get(ApiService.class);
        input.addTextChangedListener(new AutocompleteWatcher<Hashtag>(context, input, '#',
                query -> api.searchHashtags(query, 1), hashtag -> hashtag.name));
    }

    /**
     * Suggests usernames from the server while a word starting with "@" is typed in input.
     */
    public static void setupMentionAutocomplete(Context context, EditText input) {
        ApiService api = MainApplication.container.get(ApiService.class);
        input.addTextChangedListener(new AutocompleteWatcher<User>(context, input, '@',
                query -> api.searchUsers(query, 1), user -> user.username));
    }
}
