// Stand-in for the Facebook SDK's CallbackManagerImpl: callbacks by request code.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {
    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    /**
     * Only Login exists here, unlike the SDK's enum, which adds further offsets such as Share
     * after it.
     */
    public enum RequestCodeOffset {
        Login;

        private static final int FACEBOOK_REQUEST_CODE_BASE = 0xface;

        public int toRequestCode() {
            return FACEBOOK_REQUEST_CODE_BASE + ordinal();
        }
    }
}
