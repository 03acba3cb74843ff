// Stand-in for Facebook Login's button (com.facebook.login.widget.LoginButton): a plain Button; a click
// (or performClick) logs in with no UI and no network and answers the registered callback on the main
// thread: onSuccess with a token for the e-mail set in setStandInAccount (default
// "guest@example.com"), or onCancel/onError when setStandInNextResult asked for that.
package com.facebook.login.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class LoginButton extends Button {

    /** Values for setStandInNextResult. */
    public static final int STANDIN_SUCCESS = 0;
    public static final int STANDIN_CANCEL = 1;
    public static final int STANDIN_ERROR = 2;

    private static volatile String standInEmail = "guest@example.com";
    private static volatile int nextResult = STANDIN_SUCCESS;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String[] readPermissions = new String[0];
    private FacebookCallback<LoginResult> callback;
    private OnClickListener externalOnClickListener;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (TextUtils.isEmpty(getText())) {
            setText("Log in with Facebook");
        }
        // As in the real button, the app's own click listener runs first, then the login.
        super.setOnClickListener(v -> {
            if (externalOnClickListener != null) {
                externalOnClickListener.onClick(v);
            }
            // Every click logs in again, while the SDK's button offers log-out once a user is
            // logged in.
            logIn();
        });
    }

    /** The e-mail the following logins answer with. */
    public static void setStandInAccount(String email) {
        standInEmail = email;
    }

    /** How the next login ends; later ones succeed again. */
    public static void setStandInNextResult(int result) {
        nextResult = result;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        externalOnClickListener = l;
    }

    public void setReadPermissions(String... permissions) {
        readPermissions = permissions;
    }

    /** The real button starts its login activity from this fragment; the stand-in has none. */
    public void setFragment(Fragment fragment) {
    }

    /**
     * The callback manager is ignored here, while the SDK routes the login result through it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void logIn() {
        final int result;
        synchronized (LoginButton.class) {
            result = nextResult;
            nextResult = STANDIN_SUCCESS;
        }
        final String email = standInEmail;
        main.post(() -> {
            if (callback == null) {
                return;
            }
            if (result == STANDIN_CANCEL) {
                callback.onCancel();
            } else if (result == STANDIN_ERROR) {
                callback.onError(new FacebookException("Stand-in Facebook login failed"));
            } else {
                Set<String> granted = new LinkedHashSet<>();
                granted.add("public_profile");
                Collections.addAll(granted, readPermissions);
                AccessToken token = new AccessToken(email, granted);
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token, granted, Collections.emptySet()));
            }
        });
    }
}
