// Stand-in for the Google Sign-In account picker: no UI; it finishes at once with RESULT_OK and the
// account e-mail set in GoogleSignIn.setStandInAccount, or with RESULT_CANCELED and a status code when
// GoogleSignIn.setStandInNextResult asked the next sign-in to cancel or fail.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInStandInActivity extends Activity {

    static final String EXTRA_WANTS_AUTH_CODE = "standin.wantsAuthCode";
    static final String EXTRA_SCOPES = "standin.scopes";
    static final String EXTRA_STATUS = "standin.status";
    static final String EXTRA_EMAIL = "standin.email";
    static final String EXTRA_AUTH_CODE = "standin.authCode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        int next = GoogleSignIn.takeNextResult();
        Intent data = new Intent();
        if (next == GoogleSignIn.STANDIN_CANCEL) {
            data.putExtra(EXTRA_STATUS, GoogleSignInStatusCodes.SIGN_IN_CANCELLED);
            setResult(RESULT_CANCELED, data);
        } else if (next == GoogleSignIn.STANDIN_FAIL) {
            data.putExtra(EXTRA_STATUS, GoogleSignInStatusCodes.SIGN_IN_FAILED);
            setResult(RESULT_CANCELED, data);
        } else {
            String email = GoogleSignIn.standInEmail;
            data.putExtra(EXTRA_STATUS, 0);
            data.putExtra(EXTRA_EMAIL, email);
            if (request.getBooleanExtra(EXTRA_WANTS_AUTH_CODE, false)) {
                data.putExtra(EXTRA_AUTH_CODE, "gp:" + email);
            }
            String[] scopes = request.getStringArrayExtra(EXTRA_SCOPES);
            data.putExtra(EXTRA_SCOPES, scopes != null ? scopes : new String[0]);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
