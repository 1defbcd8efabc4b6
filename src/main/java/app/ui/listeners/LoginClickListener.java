package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.Profile;
import com.facebook.login.LoginClient;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts a Facebook login asking for "email" read permission. It first checks the policy box when
 * acceptPolicies is set, then launches FacebookActivity for a result.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final boolean acceptPolicies;
    public final CheckBox policyCheckBox;
    public final BottomSheetBehavior sheet;

    public LoginClickListener(MainActivity mainActivity, boolean acceptPolicies, CheckBox checkBox, BottomSheetBehavior bottomSheetBehavior) {
        this.activity = mainActivity;
        this.acceptPolicies = acceptPolicies;
        this.policyCheckBox = checkBox;
        this.sheet = bottomSheetBehavior;
    }

    @Override
    public final void onClick(View view) {
        boolean startActivityForResult;
        e.k.r0.n_2 loginManager;
        ComponentActivity activity2 = this.activity;
        boolean acceptPolicies = this.acceptPolicies;
        CheckBox checkbox = this.policyCheckBox;
        BottomSheetBehavior sheet2 = this.sheet;
        Objects.requireNonNull(activity2);
        // When acceptPolicies is false the checkbox is not read. When it is true and the box is
        // unchecked, only a toast appears.
        if (!acceptPolicies || checkbox.isChecked()) {
            sheet2.K(4);
            loginManager = e.k.r0.n_2.a();
            try {
                Objects.requireNonNull(loginManager);
                // Passes null to AccessToken and Profile and stores express_login_allowed as
                // false. Any exception here is ignored, so the login still starts.
                AccessToken.e((AccessToken) null);
                Profile.b((Profile) null);
                SharedPreferences.Editor editor = loginManager.e_4.edit();
                editor.putBoolean("express_login_allowed", false);
                editor.apply();
            } catch (Exception ignored) {
            }
            Collection publishPermissions = Collections.singletonList("email");
            Objects.requireNonNull(loginManager);
            if (publishPermissions != null) {
                Iterator it = publishPermissions.iterator();
                while (it.hasNext()) {
                    String permission = (String) it.next();
                    // A permission flagged by this check aborts with an exception before any
                    // request is built.
                    if (e.k.r0.n_2.b(permission)) {
                        throw new e.k.i_2(String.format("Cannot pass a publish or manage permission (%s) to a request for read authorization", new Object[]{permission}));
                    }
                }
            }
            e.k.r0.h_2 loginBehavior = loginManager.c;
            // Copying into a HashSet drops duplicate permissions. The request receives an
            // unmodifiable view of the set.
            Set permissions = publishPermissions != null ? new HashSet(publishPermissions) : new HashSet();
            e.k.r0.a defaultAudience = loginManager.d;
            String authType = loginManager.f;
            e.k.q0.a0.e();
            String applicationId = e.k.l_2.c_4;
            // A fresh random UUID tags each login attempt.
            String uuid = UUID.randomUUID().toString();
            LoginClient.Request request = new LoginClient.Request(loginBehavior, Collections.unmodifiableSet(permissions), defaultAudience, authType, applicationId, uuid);
            request.w = AccessToken.c();
            e.k.q0.a0.c(activity2, "activity");
            e.k.r0.j_2 logger = e.k.r0.n_2.a.a(activity2);
            // Logging is skipped when no logger exists. A JSON failure only drops the extras, and
            // the event is sent only when e.k.l_2.a() is true.
            if (logger != null) {
                Bundle publishPermissions2 = e.k.r0.j_2.b(request.v);
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("login_behavior", loginBehavior.toString());
                    jSONObject.put("request_code", LoginClient.i());
                    jSONObject.put("permissions", TextUtils.join(",", request.b));
                    jSONObject.put("default_audience", request.c.toString());
                    jSONObject.put("isReauthorize", request.w);
                    String str = logger.c;
                    if (str != null) {
                        // The version is added only when it is non-null.
                        jSONObject.put("facebookVersion", str);
                    }
                    publishPermissions2.putString("6_extras", jSONObject.toString());
                } catch (JSONException ignored) {
                }
                e.k.d0.x eventsLogger = logger.a;
                Objects.requireNonNull(eventsLogger);
                if (e.k.l_2.a()) {
                    eventsLogger.a.f("fb_mobile_login_start", (Double) null, publishPermissions2);
                }
            }
            e.k.q0.d_2.b_2 requestCodeOffset = e.k.q0.d_2.b_2.Login;
            int requestCode = requestCodeOffset.toRequestCode();
            e.k.r0.m_2 callback = new e.k.r0.m_2(loginManager);
            // Under the class lock, a callback is stored only if no callback is already held for
            // this request code, so the first one registered stays.
            synchronized (e.k.q0.d_2.class) {
                e.k.q0.a0.c(callback, "callback");
                if (!e.k.q0.d_2.a.containsKey(Integer.valueOf(requestCode))) {
                    e.k.q0.d_2.a.put(Integer.valueOf(requestCode), callback);
                }
            }
            Intent intent = new Intent();
            e.k.q0.a0.e();
            intent.setClass(e.k.l_2.i, FacebookActivity.class);
            intent.setAction(request.a_4.toString());
            Bundle security = new Bundle();
            security.putParcelable("request", request);
            intent.putExtra("com.facebook.LoginFragment:Request", security);
            e.k.q0.a0.e();
            // Resolving first avoids launching an intent no activity can take. Both that case and
            // ActivityNotFoundException count as not started.
            boolean resolvable = e.k.l_2.i.getPackageManager().resolveActivity(intent, 0) != null;
            if (resolvable) {
                try {
                    activity2.startActivityForResult(intent, LoginClient.i());
                    startActivityForResult = true;
                } catch (ActivityNotFoundException ignored) {
                    startActivityForResult = false;
                }
            } else {
                startActivityForResult = false;
            }
            // A failed start is reported as an ERROR result and then rethrown, so the exception
            // leaves onClick.
            if (!startActivityForResult) {
                e.k.i_2 exception = new e.k.i_2("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
                loginManager.c((Context) activity2, LoginClient.Result.b_2.ERROR, (Map<String, String>) null, exception, false, request);
                throw exception;
            }
        } else {
            Toast.makeText(activity2, R.string.message_accept_policies, Toast.LENGTH_SHORT).show();
        }
    }
}
