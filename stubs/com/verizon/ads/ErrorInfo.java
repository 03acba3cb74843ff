// Stand-in for the Verizon Ads SDK's error (com.verizon.ads.ErrorInfo): a description and a code.
package com.verizon.ads;

public class ErrorInfo {
    /**
     * The stand-in's code for a request it cannot serve (SDK not initialized, no context, no
     * placement id, no ad size) and for showing an ad that is not ready.
     */
    public static final int REQUEST_ERROR = -1;

    private final String description;
    private final int errorCode;

    public ErrorInfo(String description, int errorCode) {
        this.description = description;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }
}
