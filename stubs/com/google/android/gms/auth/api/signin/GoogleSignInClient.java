// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignInClient): the sign-in
// Intent opens SignInStandInActivity, which answers at once with no UI.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        String[] scopes = new String[options.scopes.size()];
        int i = 0;
        for (Scope s : options.scopes) {
            scopes[i++] = s.toString();
        }
        return new Intent(context, SignInStandInActivity.class)
                .putExtra(SignInStandInActivity.EXTRA_WANTS_AUTH_CODE, options.serverAuthCodeClientId != null)
                .putExtra(SignInStandInActivity.EXTRA_SCOPES, scopes);
    }

    /** Forgets the last signed-in account. */
    public Task<Void> revokeAccess() {
        // This only forgets the last account, unlike Google Sign-In, which also revokes the app's
        // granted scopes on the server.
        GoogleSignIn.lastSignedInAccount = null;
        return Task.forResult(null);
    }
}
