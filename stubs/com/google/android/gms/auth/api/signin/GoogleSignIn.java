// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignIn): no Google
// account, no network. The signed-in e-mail comes from setStandInAccount (default
// "guest@example.com"); setStandInNextResult makes the next sign-in cancel or fail.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    /** Values for setStandInNextResult. */
    public static final int STANDIN_SUCCESS = 0;
    public static final int STANDIN_CANCEL = 1;
    public static final int STANDIN_FAIL = 2;

    static volatile String standInEmail = "guest@example.com";
    private static volatile int nextResult = STANDIN_SUCCESS;
    static volatile GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    /** The e-mail the following sign-ins answer with. */
    public static void setStandInAccount(String email) {
        standInEmail = email;
    }

    /** How the next sign-in ends; later ones succeed again. */
    public static void setStandInNextResult(int result) {
        nextResult = result;
    }

    static synchronized int takeNextResult() {
        int r = nextResult;
        nextResult = STANDIN_SUCCESS;
        return r;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /**
     * Held only in memory in this stub, so null again after a process restart, unlike Google
     * Sign-In, which keeps it stored.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    /** Reads what SignInStandInActivity put in its result. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Task.forException(new ApiException(GoogleSignInStatusCodes.INTERNAL_ERROR,
                    GoogleSignInStatusCodes.getStatusCodeString(GoogleSignInStatusCodes.INTERNAL_ERROR)));
        }
        int status = data.getIntExtra(SignInStandInActivity.EXTRA_STATUS, GoogleSignInStatusCodes.SIGN_IN_CANCELLED);
        String email = data.getStringExtra(SignInStandInActivity.EXTRA_EMAIL);
        if (status == 0 && email == null) {
            status = GoogleSignInStatusCodes.SIGN_IN_FAILED;
        }
        if (status != 0) {
            return Task.forException(new ApiException(status, GoogleSignInStatusCodes.getStatusCodeString(status)));
        }
        String[] scopes = data.getStringArrayExtra(SignInStandInActivity.EXTRA_SCOPES);
        GoogleSignInAccount account = new GoogleSignInAccount(email,
                data.getStringExtra(SignInStandInActivity.EXTRA_AUTH_CODE), scopes != null ? scopes : new String[0]);
        lastSignedInAccount = account;
        return Task.forResult(account);
    }
}
