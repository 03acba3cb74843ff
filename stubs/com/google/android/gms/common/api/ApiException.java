// Stand-in for Google Play services (com.google.android.gms.common.api.ApiException): the failure a
// stand-in sign-in Task carries, with its status code.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    private final int statusCode;

    public ApiException(int statusCode, String statusName) {
        super(statusCode + ": " + statusName);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
