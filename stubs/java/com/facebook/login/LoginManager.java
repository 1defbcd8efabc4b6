// Stand-in for the Facebook SDK's LoginManager: starts FacebookActivity for a result and hands
// that result to the callback registered on the CallbackManager.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logOut() {
        // No session outlives a login here, so there is nothing to clear.
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // Only read permissions such as "email" are asked for; the stand-in grants them all.
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class), CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                (resultCode, data) -> {
                    String token = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_ACCESS_TOKEN);
                    if (resultCode == Activity.RESULT_OK && token != null) {
                        callback.onSuccess(new LoginResult(new AccessToken(token)));
                    } else {
                        callback.onCancel();
                    }
                    return true;
                });
    }
}
