/*
 * Sets up the process-wide services once the app process starts: preferences first, then the
 * Fresco image pipeline and the emoji set, and last the Container. The Container builds one
 * Jackson mapper and shares it with Retrofit, which sends its calls through an OkHttp client that
 * adds the saved token. It also builds the Room database and stores each service under its class,
 * so callers fetch them through the static container. Until onCreate has run, that field is null.
 */
package galsatro.motion.cricket;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.room.Room;
import androidx.work.Configuration;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.pixplicity.easyprefs.library.Prefs;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiService;
import galsatro.motion.cricket.data.dbs.ClientDatabase;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class MainApplication extends Application implements Configuration.Provider {

    /**
     * The app's shared services; set up in onCreate.
     */
    public static Container container;

    @Override
    public void onCreate() {
        super.onCreate();
        // The HTTP interceptor reads the token through Prefs on every request, so Prefs has to be
        // built before any call can go out.
        new Prefs.Builder()
                .setContext(this)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
        // Images live in Java heap buffers: Fresco's native memory chunks need its own .so files,
        // which a JVM host cannot load.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build());
        // The composers' emoji keyboards draw Google's emoji set.
        EmojiManager.install(new GoogleEmojiProvider());
        // Built last, after Prefs. Code that reads MainApplication.container before this line runs
        // gets null.
        container = new Container(this);
    }

    /**
     * WorkManager starts on first use with this configuration.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * Hands out the API client, the JSON mapper and the local database by their class.
     */
    public static final class Container {

        /**
         * Keyed by the exact Class object. A lookup with any other class, such as a subtype or an
         * unregistered type, finds nothing and returns null.
         */
        private final Map<Class<?>, Object> services = new HashMap<>();

        Container(Context context) {
            // With snake case, a field named userId maps to the JSON key "user_id". Unknown JSON
            // keys are skipped instead of failing the whole response, and dates are written as
            // ISO-8601 text rather than numbers.
            ObjectMapper mapper = new ObjectMapper()
                    .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
                    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        // Read on each request rather than once, so a token saved at login or
                        // cleared at logout takes effect on the next call without rebuilding the
                        // client.
                        String token = Prefs.getString("server_token", null);
                        Request request = chain.request();
                        // With a null or empty token the request goes out unchanged, with no
                        // Authorization header.
                        if (!TextUtils.isEmpty(token)) {
                            request = request.newBuilder()
                                    .header("Authorization", "Bearer " + token)
                                    .build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            // "api/" is appended directly to server_url, so that string has to end with a slash
            // for endpoint paths to resolve under api/.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.server_url) + "api/")
                    .client(client)
                    // Retrofit's own default on a device; on the JVM host it would call back on
                    // OkHttp's threads instead.
                    .callbackExecutor(ContextCompat.getMainExecutor(context))
                    .addConverterFactory(JacksonConverterFactory.create(mapper))
                    .build();
            // The same mapper instance serves both the Retrofit converter and any code that
            // fetches ObjectMapper, so both apply the same naming and date rules.
            services.put(ObjectMapper.class, mapper);
            services.put(ApiService.class, retrofit.create(ApiService.class));
            // allowMainThreadQueries lets DAO calls run on the UI thread without Room's thread
            // check throwing.
            services.put(ClientDatabase.class,
                    Room.databaseBuilder(context, ClientDatabase.class, "client.db")
                            .allowMainThreadQueries()
                            .build());
        }

        @SuppressWarnings("unchecked")
        public <T> T get(Class<T> type) {
            // The unchecked cast holds because each value was stored under its own class. An
            // unregistered class yields null rather than an exception.
            return (T) services.get(type);
        }
    }
}
