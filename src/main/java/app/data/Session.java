package app.data;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * The signed-in state shared by the main screen and its fragments: a user is logged in while a
 * server token is saved.
 */
public class Session extends ViewModel {

    /**
     * Set when the signed-in user changed, so the own profile is loaded again.
     */
    public boolean needsRefresh;

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(Prefs.getString("server_token", null));
    }
}
