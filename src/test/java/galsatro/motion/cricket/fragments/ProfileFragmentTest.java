/*
 * Robolectric tests cover the profile screen against the local BackendServer. They check the own
 * profile's header and tabs, another user's profile, follow and unfollow on the server and in the
 * header, a guest's refused follow, the followers list, the message button, unblocking, sharing
 * and the own profile's menu. Each test sets or omits server_token before startMain, opens a
 * profile and waits for it with loaded. Server-side results come from followersOf and other reads
 * of the store under BackendServer.LOCK. openMenu, clickMenuItem and menuList work the overflow
 * menu through the latest popup window.
 */
package galsatro.motion.cricket.fragments;

import static galsatro.motion.cricket.fragments.Screens.shown;
import static galsatro.motion.cricket.fragments.Screens.startMain;
import static galsatro.motion.cricket.fragments.Screens.text;
import static galsatro.motion.cricket.fragments.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import backend.BackendServer;
import backend.Store;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void theOwnProfileShowsTheServersCounts() throws Exception {
        // Signing in as asha before startMain makes the profile tab open her own profile.
        Prefs.putString("server_token", BackendServer.createUser("Asha Rao", "asha"));
        MainActivity activity = startMain();
        activity.findViewById(R.id.profile).performClick();
        ProfileFragment profile = loaded(shown(activity, ProfileFragment.class));

        View view = profile.requireView();
        Store.User asha = BackendServer.store().byUsername("asha");
        assertEquals("Asha Rao", text(view, R.id.name));
        assertEquals("@asha", text(view, R.id.username));
        // The store keeps no follower count, so followersOf counts the users who follow asha.
        assertEquals(String.valueOf(followersOf(asha)), text(view, R.id.followers));
        assertEquals(String.valueOf(asha.following.size()), text(view, R.id.followed));
        assertEquals("2", text(view, R.id.clips));
        assertEquals(asha.links.size(), ((LinearLayout) view.findViewById(R.id.links)).getChildCount());
        // Own profile: no follow bar, the QR button, and the tabs of clips, liked, saved, drafts.
        assertEquals(View.GONE, view.findViewById(R.id.follow_bar).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.qr).getVisibility());
        assertEquals(4, ((ViewPager2) view.findViewById(R.id.pager)).getAdapter().getItemCount());
    }

    @Test
    public void aMentionOpensThatUsersProfileWithItsClipsOnly() throws Exception {
        MainActivity activity = startMain();
        // No token is set, so a guest opens chen's profile by username.
        activity.openProfile("chen");
        ProfileFragment profile = loaded(shown(activity, ProfileFragment.class));

        View view = profile.requireView();
        assertEquals("Chen Li", text(view, R.id.name));
        assertEquals(View.VISIBLE, view.findViewById(R.id.follow_bar).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.qr).getVisibility());
        // Another user's profile has a single tab, the clips one.
        assertEquals(1, ((ViewPager2) view.findViewById(R.id.pager)).getAdapter().getItemCount());
    }

    @Test
    public void followRaisesTheFollowerCountOnTheServerAndTheHeader() throws Exception {
        Prefs.putString("server_token", BackendServer.createUser("Dev Patel", "dev"));
        MainActivity activity = startMain();
        Store.User asha = BackendServer.store().byUsername("asha");
        int before = followersOf(asha);
        activity.openProfile(asha.id);
        ProfileFragment profile = loaded(shown(activity, ProfileFragment.class));
        // The clips tab has the user's clips (and so the user's followed state) from the server.
        waitFor(() -> {
            // "f0" is the ViewPager2 tag of the first page, the clips tab.
            ClipGridFragment clips = (ClipGridFragment) profile.getChildFragmentManager().findFragmentByTag("f0");
            return clips != null && clips.viewModel != null && clips.viewModel.pagedClips.getValue() != null
                    && !clips.viewModel.pagedClips.getValue().isEmpty();
        });

        profile.requireView().findViewById(R.id.follow).performClick();
        Screens.idle();
        // Right after the tap, the header already shows before + 1 and "Unfollow". The server's
        // count is then polled separately.
        assertEquals(String.valueOf(before + 1), text(profile.requireView(), R.id.followers));
        assertEquals("Unfollow", text(profile.requireView(), R.id.follow));
        Store.User dev = BackendServer.store().byUsername("dev");
        waitFor(() -> followersOf(asha) == before + 1);
        assertTrue(dev.following.contains(asha.id));

        // A second tap unfollows.
        profile.requireView().findViewById(R.id.follow).performClick();
        waitFor(() -> followersOf(asha) == before);
        Screens.idle();
        assertEquals(String.valueOf(before), text(profile.requireView(), R.id.followers));

        // A follow the server refuses is turned back.
        Prefs.putString("server_token", "expired");
        profile.requireView().findViewById(R.id.follow).performClick();
        Screens.idle();
        // After the refusal the button reads "Follow" again and the count is back to before.
        waitFor(() -> "Follow".equals(text(profile.requireView(), R.id.follow)));
        assertEquals(String.valueOf(before), text(profile.requireView(), R.id.followers));
    }

    @Test
    public void aGuestIsNotAllowedToFollow() throws Exception {
        // No token is stored, so the viewer is a guest.
        MainActivity activity = startMain();
        Store.User asha = BackendServer.store().byUsername("asha");
        int before = followersOf(asha);
        activity.openProfile(asha.id);
        ProfileFragment profile = loaded(shown(activity, ProfileFragment.class));

        profile.requireView().findViewById(R.id.follow).performClick();
        Screens.idle();
        // A guest's tap changes neither the header nor the server's follower count.
        assertEquals(String.valueOf(before), text(profile.requireView(), R.id.followers));
        assertEquals(before, followersOf(asha));
    }

    @Test
    public void theFollowersCountListsTheServersFollowers() throws Exception {
        Prefs.putString("server_token", BackendServer.createUser("Dev Patel", "dev"));
        MainActivity activity = startMain();
        Store.User asha = BackendServer.store().byUsername("asha");
        activity.openProfile(asha.id);
        ProfileFragment profile = loaded(shown(activity, ProfileFragment.class));

        profile.requireView().findViewById(R.id.followers_count).performClick();
        FollowersFragment followers = shown(activity, FollowersFragment.class);
        waitFor(() -> followers.viewModel.pagedList.getValue() != null && !followers.viewModel.pagedList.getValue().isEmpty());
        List<String> names = new ArrayList<>();
        // The paged list holds User models, so each element is cast to read its username.
        for (Object user : followers.viewModel.pagedList.getValue()) {
            names.add(((User) user).username);
        }
        List<String> expected = new ArrayList<>();
        // The expected names follow the store's user order, and the list must match that order
        // exactly.
        synchronized (BackendServer.LOCK) {
            for (Store.User user : BackendServer.store().users) {
                if (user.following.contains(asha.id)) expected.add(user.username);
            }
        }
        assertEquals(expected, names);
        assertEquals("Followers", text(followers.requireView(), R.id.header_title));

        // A follow the server refuses shows the row's button again.
        Prefs.putString("server_token", "expired");
        RecyclerView rows = followers.requireView().findViewById(R.id.followers);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        View follow = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.follow);
        follow.performClick();
        // The row's button hides as soon as it is tapped, and it comes back once the server
        // refuses the follow.
        assertEquals(View.GONE, follow.getVisibility());
        waitFor(() -> rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.follow).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theMessageButtonOpensTheConversationWithTheUser() throws Exception {
        Prefs.putString("server_token", BackendServer.createUser("Dev Patel", "dev"));
        MainActivity activity = startMain();
        Store.User chen = BackendServer.store().byUsername("chen");
        activity.openProfile(chen.id);
        ProfileFragment profile = loaded(shown(activity, ProfileFragment.class));

        profile.requireView().findViewById(R.id.message).performClick();
        MessagesFragment messages = shown(activity, MessagesFragment.class);
        synchronized (BackendServer.LOCK) {
            // Takes the newest thread in the store. The opened conversation must be that thread,
            // and chen must be on one side of it.
            Store.ChatThread thread = BackendServer.store().threads.get(BackendServer.store().threads.size() - 1);
            assertEquals(thread.id, messages.threadId);
            assertTrue(thread.userA == chen.id || thread.userB == chen.id);
        }
    }

    @Test
    public void aBlockedUsersProfileOffersToUnblock() throws Exception {
        Prefs.putString("server_token", BackendServer.createUser("Dev Patel", "dev"));
        Store.User chen = BackendServer.store().byUsername("chen");
        Store.User dev = BackendServer.store().byUsername("dev");
        synchronized (BackendServer.LOCK) {
            // The block is written into the store under the lock before startMain, so the profile
            // loads already blocked.
            dev.blocking.add(chen.id);
        }
        MainActivity activity = startMain();
        activity.openProfile(chen.id);
        ProfileFragment profile = loaded(shown(activity, ProfileFragment.class));
        assertEquals("Unblock", text(profile.requireView(), R.id.follow));

        profile.requireView().findViewById(R.id.follow).performClick();
        Screens.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> {
            synchronized (BackendServer.LOCK) {
                return !dev.blocking.contains(chen.id);
            }
        });
        waitFor(() -> "Follow".equals(text(profile.requireView(), R.id.follow)));
    }

    @Test
    public void shareSendsTheProfileLinkThroughTheSharingSheet() throws Exception {
        MainActivity activity = startMain();
        Store.User chen = BackendServer.store().byUsername("chen");
        activity.openProfile(chen.id);
        ProfileFragment profile = loaded(shown(activity, ProfileFragment.class));

        List<Integer> items = openMenu(profile);
        // Another user's profile menu holds only the share item.
        assertEquals(List.of(R.id.share), items);
        clickMenuItem(R.id.share);
        View sheet = activity.findViewById(R.id.sharing_sheet);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).getState());
        assertEquals("Share profile", text(sheet, R.id.header_title));

        // This share target sends ACTION_SEND aimed at one package, with the server's profile link
        // as its text.
        sheet.findViewById(R.id.whatsapp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(BackendServer.URL + "links/users/" + chen.id, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theOwnVerifiedProfilesMenuOpensTheEditScreen() throws Exception {
        Prefs.putString("server_token", BackendServer.createUser("Asha Rao", "asha"));
        MainActivity activity = startMain();
        activity.findViewById(R.id.profile).performClick();
        ProfileFragment profile = loaded(shown(activity, ProfileFragment.class));

        // The own profile's menu holds edit, settings and share, in that order.
        assertEquals(List.of(R.id.edit, R.id.settings, R.id.share), openMenu(profile));
        clickMenuItem(R.id.edit);
        assertNotNull(shown(activity, EditProfileFragment.class));
    }

    static ProfileFragment loaded(ProfileFragment profile) throws InterruptedException {
        // Waits until the view model holds the user and the name is bound, so the header texts are
        // set before any assertion.
        waitFor(() -> profile.viewModel.user.getValue() != null && !"".equals(text(profile.requireView(), R.id.name)));
        return profile;
    }

    /**
     * Counts, under the lock, every store user whose following set contains user.id.
     */
    static int followersOf(Store.User user) {
        int count = 0;
        synchronized (BackendServer.LOCK) {
            for (Store.User other : BackendServer.store().users) {
                if (other.following.contains(user.id)) count++;
            }
        }
        return count;
    }

    /**
     * Taps the overflow button and returns the ids of the menu's items.
     */
    static List<Integer> openMenu(ProfileFragment profile) {
        profile.requireView().findViewById(R.id.header_more).performClick();
        // Lets the popup window open before it is read.
        Screens.idle();
        ListAdapter adapter = menuList().getAdapter();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(((MenuItem) adapter.getItem(i)).getItemId());
        }
        return ids;
    }

    static void clickMenuItem(int id) {
        ListView list = menuList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == id) {
                // Clicks each position whose item has the id, passing no view. With no match
                // nothing is clicked, but the method still idles.
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
            }
        }
        Screens.idle();
    }

    private static ListView menuList() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The popup's content is either the ListView itself or a container whose first child is
        // the ListView.
        return content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
    }
}
