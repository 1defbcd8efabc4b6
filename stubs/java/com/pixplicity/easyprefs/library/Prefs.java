// Stand-in for EasyPrefs (com.pixplicity.easyprefs.library.Prefs): static access to one
// SharedPreferences file, set up once through Prefs.Builder.
package com.pixplicity.easyprefs.library;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Offers only string, long and string-set reads and string and long writes, a small part of the
 * typed getters and putters EasyPrefs has.
 */
public final class Prefs {

    private static SharedPreferences preferences;

    private Prefs() {
    }

    public static SharedPreferences getPreferences() {
        if (preferences == null) {
            throw new IllegalStateException("Prefs class not correctly instantiated. Please call Builder.build() first.");
        }
        return preferences;
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        return getPreferences().getStringSet(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }

    public static final class Builder {
        private Context context;
        private String prefsName;
        private int mode = ContextWrapper.MODE_PRIVATE;
        private boolean useDefault;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            this.prefsName = prefsName;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setUseDefaultSharedPreference(boolean useDefault) {
            this.useDefault = useDefault;
            return this;
        }

        public void build() {
            if (context == null) {
                throw new RuntimeException("Context not set, please set context before building the Prefs instance.");
            }
            String name = prefsName != null ? prefsName : context.getPackageName();
            // The default file is the one PreferenceManager.getDefaultSharedPreferences uses.
            preferences = context.getSharedPreferences(useDefault ? context.getPackageName() + "_preferences" : name, mode);
        }
    }
}
