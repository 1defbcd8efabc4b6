/*
 * Checks the app's paging sources against a local BackendServer under Robolectric. setUp signs in
 * as a tester and leaves a comment, a message thread and a follow on the server, so each source
 * has something to page. Network-backed sources answer on the main looper, so await spins that
 * looper until a latch opens, and record collects every LoadState a source emits. Page-keyed
 * sources must hand over two pages, with keys null, 2 and then 3, and states IDLE then LOADING,
 * LOADED twice. Failing loads must end in ERROR without a callback, and the clip and draft
 * item-keyed sources are read around a key.
 */
package app.feed.paging;

import static android.os.Looper.getMainLooper;
import static app.feed.state.LoadState.ERROR;
import static app.feed.state.LoadState.IDLE;
import static app.feed.state.LoadState.LOADED;
import static app.feed.state.LoadState.LOADING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.paging.ItemKeyedDataSource;
import androidx.paging.PageKeyedDataSource;

import app.api.ApiService;
import app.feed.state.LoadState;
import backend.BackendServer;

import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.dbs.ClientDatabase;
import galsatro.motion.cricket.data.entities.Draft;
import galsatro.motion.cricket.data.models.Clip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class PagingSourcesTest {

    private ApiService api;
    private int threadId;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        api = MainApplication.container.get(ApiService.class);
        // Someone follows the tester (a notification), the tester comments and writes to asha.
        Prefs.putString("server_token", BackendServer.createUser("Tester", "tester"));
        int testerId = api.getProfile().execute().body().data.id;
        api.postComment(1, "Nice shot").execute();
        // The thread id is kept for the message source tests.
        threadId = api.createThread(1).execute().body().data.id;
        api.sendMessage(threadId, "Hello").execute();
        Prefs.putString("server_token", BackendServer.createUser("Asha Rao", "asha"));
        api.followUser(testerId).execute();
        // Requests after this line carry the token createUser returns for Tester instead of
        // asha's.
        Prefs.putString("server_token", BackendServer.createUser("Tester", "tester"));
    }

    /** Runs the main looper, where Retrofit calls back, until the latch opens. */
    private static void await(CountDownLatch latch) throws InterruptedException {
        // The 10-second limit fails the test with "no callback" when a source never answers.
        long end = System.currentTimeMillis() + 10_000;
        while (!latch.await(5, TimeUnit.MILLISECONDS)) {
            assertTrue("no callback", System.currentTimeMillis() < end);
            // Each 5 ms wait that does not open the latch runs everything queued on the main
            // looper, where Retrofit delivers its callbacks.
            shadowOf(getMainLooper()).idle();
        }
        // One more pass after the latch opens runs anything queued behind the callback, so state
        // observers hold the final value before the assertions.
        shadowOf(getMainLooper()).idle();
    }

    private static List<LoadState> record(LiveData<LoadState> state) {
        List<LoadState> states = new ArrayList<>();
        // observeForever hands over the current value at once when one is set, which is why every
        // expected list starts with IDLE. The observer is never removed.
        state.observeForever(states::add);
        return states;
    }

    /** Loads the first page and the page after it; returns their sizes. */
    private static <V> List<Integer> loadTwoPages(String name, PageKeyedDataSource<Integer, V> source,
                                                  LiveData<LoadState> state) throws InterruptedException {
        List<LoadState> states = record(state);
        List<Integer> sizes = new ArrayList<>();
        List<Integer> keys = new ArrayList<>();
        CountDownLatch first = new CountDownLatch(1);
        // Asks for 15 items without placeholders.
        source.loadInitial(new PageKeyedDataSource.LoadInitialParams<>(15, false),
                new PageKeyedDataSource.LoadInitialCallback<Integer, V>() {
                    @Override
                    public void onResult(List<V> data, int position, int totalCount, Integer previous, Integer next) {
                        // This overload would report a total count and position; the sources must
                        // call the one without them.
                        throw new AssertionError(name + ": counted result");
                    }

                    @Override
                    public void onResult(List<V> data, Integer previous, Integer next) {
                        sizes.add(data.size());
                        keys.add(previous);
                        keys.add(next);
                        first.countDown();
                    }
                });
        await(first);
        CountDownLatch second = new CountDownLatch(1);
        // Loads the page after the first with key 2, the next key the first page gave.
        source.loadAfter(new PageKeyedDataSource.LoadParams<>(2, 15),
                new PageKeyedDataSource.LoadCallback<Integer, V>() {
                    @Override
                    public void onResult(List<V> data, Integer adjacent) {
                        sizes.add(data.size());
                        keys.add(adjacent);
                        second.countDown();
                    }
                });
        await(second);
        // After the initial IDLE, each of the two pages adds LOADING and then LOADED.
        assertEquals(name, List.of(IDLE, LOADING, LOADED, LOADING, LOADED), states);
        // The first page has no previous key and gives 2 as next; page 2 gives 3 as the key after
        // it.
        assertEquals(name, Arrays.asList(null, 2, 3), keys);
        // Only the first page must have items; the second may be empty.
        assertTrue(name + ": empty first page", sizes.get(0) > 0);
        return sizes;
    }

    @Test
    public void pageKeyedSourcesHandOnTwoPages() throws Exception {
        ArticlePageDataSource articles = new ArticlePageDataSource(null, false, 15);
        loadTwoPages("articles", articles, articles.state);
        ArticleSectionPageDataSource articleSections = new ArticleSectionPageDataSource();
        loadTwoPages("article sections", articleSections, articleSections.state);
        ClipSectionSource clipSections = new ClipSectionSource();
        loadTwoPages("clip sections", clipSections, clipSections.loadState);
        CommentSource comments = new CommentSource(1);
        loadTwoPages("comments", comments, comments.loadState);
        HashtagSource hashtags = new HashtagSource("bat");
        loadTwoPages("hashtags", hashtags, hashtags.loadState);
        MessageSource messages = new MessageSource(threadId);
        loadTwoPages("messages", messages, messages.loadState);
        NotificationSource notifications = new NotificationSource();
        loadTwoPages("notifications", notifications, notifications.loadState);
        SongPageSource songs = new SongPageSource(null, null);
        loadTwoPages("songs", songs, songs.state);
        SongSectionPageSource songSections = new SongSectionPageSource();
        loadTwoPages("song sections", songSections, songSections.state);
        StickerPageSource stickers = new StickerPageSource(null, null);
        loadTwoPages("stickers", stickers, stickers.state);
        ThreadPageSource threads = new ThreadPageSource();
        loadTwoPages("threads", threads, threads.state);
        UserPageSource suggestions = new UserPageSource();
        loadTwoPages("suggestions", suggestions, suggestions.state);
        UserSource followers = new UserSource(1, false);
        loadTwoPages("followers", followers, followers.loadState);

        // Twenty matching accounts are added so the search has more than one page.
        for (int i = 1; i <= 20; i++) BackendServer.createUser("Player " + i, "player" + i);
        UserSearchPageSource search = new UserSearchPageSource("player");
        // With 15 asked per page, the 20 player accounts fill the first page and leave 5 for the
        // second.
        assertEquals(List.of(15, 5), loadTwoPages("user search", search, search.state));
    }

    @Test
    public void factoriesHandTheirSectionsAndQueryToTheirSources() throws Exception {
        // Each factory's create() must pass its section list and query on to the source it builds,
        // as seen in the ids its first page holds.
        assertEquals(List.of(3, 4), firstPageIds(new ArticlePageDataSource.ArticlePageSourceFactory(List.of(2), false, 15), a -> a.id));
        assertEquals(List.of(4), firstPageIds(new SongPageSource.SongPageSourceFactory(List.of(2), "run"), s -> s.id));
        assertEquals(List.of(4), firstPageIds(new StickerPageSource.StickerPageSourceFactory(List.of(2), "ball"), s -> s.id));
    }

    /** The ids on the first page of a source that the factory creates. */
    @SuppressWarnings("unchecked")
    private static <V> List<Integer> firstPageIds(DataSource.Factory<Integer, V> factory, Function<V, Integer> id)
            throws InterruptedException {
        List<Integer> ids = new ArrayList<>();
        CountDownLatch loaded = new CountDownLatch(1);
        ((PageKeyedDataSource<Integer, V>) factory.create()).loadInitial(new PageKeyedDataSource.LoadInitialParams<>(15, false),
                new PageKeyedDataSource.LoadInitialCallback<Integer, V>() {
                    @Override
                    public void onResult(List<V> data, int position, int totalCount, Integer previous, Integer next) {
                        throw new AssertionError("counted result");
                    }

                    @Override
                    public void onResult(List<V> data, Integer previous, Integer next) {
                        for (V item : data) ids.add(id.apply(item));
                        loaded.countDown();
                    }
                });
        await(loaded);
        return ids;
    }

    @Test
    public void serverErrorsEndInError() throws Exception {
        CommentSource missingClip = new CommentSource(9999);
        MessageSource missingThread = new MessageSource(9999);
        // The token is removed so the notification request goes out with none. The missing clip
        // and thread ids, 9999, are expected to make the other two sources fail.
        Prefs.remove("server_token");
        NotificationSource signedOut = new NotificationSource();
        List<List<LoadState>> states = List.of(record(missingClip.loadState),
                record(missingThread.loadState), record(signedOut.loadState));

        PageKeyedDataSource.LoadInitialParams<Integer> params = new PageKeyedDataSource.LoadInitialParams<>(15, false);
        missingClip.loadInitial(params, neverCalled());
        missingThread.loadInitial(params, neverCalled());
        signedOut.loadInitial(params, neverCalled());

        long end = System.currentTimeMillis() + 10_000;
        // Failed loads never call back, so there is no latch. The loop runs the main looper until
        // each list holds three states or 10 seconds pass.
        while (states.stream().anyMatch(s -> s.size() < 3) && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        }
        // Each source must go straight from LOADING to ERROR.
        for (List<LoadState> s : states) assertEquals(List.of(IDLE, LOADING, ERROR), s);
    }

    private static <V> PageKeyedDataSource.LoadInitialCallback<Integer, V> neverCalled() {
        return new PageKeyedDataSource.LoadInitialCallback<Integer, V>() {
            @Override
            public void onResult(List<V> data, int position, int totalCount, Integer previous, Integer next) {
                throw new AssertionError("a failed page reached the callback");
            }

            @Override
            public void onResult(List<V> data, Integer previous, Integer next) {
                throw new AssertionError("a failed page reached the callback");
            }
        };
    }

    private static ItemKeyedDataSource.LoadCallback<Clip> collect(List<List<Clip>> pages, CountDownLatch latch) {
        return new ItemKeyedDataSource.LoadCallback<Clip>() {
            @Override
            public void onResult(List<Clip> data) {
                pages.add(data);
                latch.countDown();
            }
        };
    }

    @Test
    public void clipItemSourceLoadsAroundAKey() throws Exception {
        // An empty Bundle gives the source no arguments.
        ClipItemDataSource source = new ClipItemDataSource(new Bundle());
        List<LoadState> states = record(source.state);
        List<List<Clip>> pages = new ArrayList<>();

        CountDownLatch initial = new CountDownLatch(1);
        // No key, two items requested, no placeholders.
        source.loadInitial(new ItemKeyedDataSource.LoadInitialParams<>(null, 2, false),
                new ItemKeyedDataSource.LoadInitialCallback<Clip>() {
                    @Override
                    public void onResult(List<Clip> data, int position, int totalCount) {
                        throw new AssertionError("counted result");
                    }

                    @Override
                    public void onResult(List<Clip> data) {
                        pages.add(data);
                        initial.countDown();
                    }
                });
        await(initial);
        List<Clip> all = pages.get(0);
        // The first load returns more than the two asked for; more than three items leaves room
        // before and after index 1.
        assertTrue(all.size() > 3);

        // Both later loads start from the key of the second item.
        Integer key = source.getKey(all.get(1));
        CountDownLatch after = new CountDownLatch(1);
        source.loadAfter(new ItemKeyedDataSource.LoadParams<>(key, 2), collect(pages, after));
        await(after);
        CountDownLatch before = new CountDownLatch(1);
        source.loadBefore(new ItemKeyedDataSource.LoadParams<>(key, 2), collect(pages, before));
        await(before);

        // Loading after item 1 must return everything from index 2 on: with 5 clips, that is 3
        // items starting at all.get(2). Loading before it must return just item 0.
        assertEquals(all.size() - 2, pages.get(1).size());
        assertEquals(all.get(2).id, pages.get(1).get(0).id);
        assertEquals(1, pages.get(2).size());
        assertEquals(all.get(0).id, pages.get(2).get(0).id);
        // One IDLE, then LOADING and LOADED for each of the three loads.
        assertEquals(List.of(IDLE, LOADING, LOADED, LOADING, LOADED, LOADING, LOADED), states);
    }

    @Test
    public void draftSourceReadsTheDatabase() throws Exception {
        // Three drafts are inserted, stored with ids 1 to 3 in this order.
        for (int i = 1; i <= 3; i++) {
            Draft draft = new Draft();
            draft.video = "/v/" + i + ".mp4";
            MainApplication.container.get(ClientDatabase.class).drafts().insert(draft);
        }
        DraftSource source = new DraftSource();
        List<LoadState> states = record(source.loadState);
        List<Object> ids = new ArrayList<>();

        // There is no latch: ids.get(1) is read right after loadInitial returns, so this source
        // must deliver its result before the call returns. Raw callback types are used since the
        // items are read only through source.getKey.
        source.loadInitial(new ItemKeyedDataSource.LoadInitialParams<>(null, 2, false),
                new ItemKeyedDataSource.LoadInitialCallback() {
                    @Override
                    public void onResult(List data, int position, int totalCount) {
                        throw new AssertionError("counted result");
                    }

                    @Override
                    public void onResult(List data) {
                        for (Object draft : data) ids.add(source.getKey(draft));
                    }
                });
        // Loads after key 2, the second id of the first page.
        source.loadAfter(new ItemKeyedDataSource.LoadParams<>(ids.get(1), 2),
                new ItemKeyedDataSource.LoadCallback() {
                    @Override
                    public void onResult(List data) {
                        for (Object draft : data) ids.add(source.getKey(draft));
                    }
                });
        // Runs state updates posted to the main looper before the states are checked.
        shadowOf(getMainLooper()).idle();

        // The first load gives the newest two, 3 and 2; loading after 2 gives 1.
        assertEquals(List.of(3, 2, 1), ids);
        assertFalse(states.isEmpty());
        // Only the last state is checked; the states before it are not.
        assertEquals(LOADED, states.get(states.size() - 1));
    }
}
