// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes): the
// status codes a stand-in sign-in fails with, and their names.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {

    public static final int INTERNAL_ERROR = 8;
    public static final int SIGN_IN_FAILED = 12500;
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInStatusCodes() {
    }

    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case INTERNAL_ERROR:
                return "INTERNAL_ERROR";
            case SIGN_IN_FAILED:
                return "A non-recoverable sign in failure occurred";
            case SIGN_IN_CANCELLED:
                return "Sign in action cancelled";
            // Named codes this stub leaves out, such as a network error, get this text here,
            // unlike Google Sign-In.
            default:
                return "unknown status code: " + statusCode;
        }
    }
}
