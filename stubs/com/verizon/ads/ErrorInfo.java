// Stand-in for the Verizon Ads SDK's error (com.verizon.ads.ErrorInfo): who reports it, a
// description and a code.
package com.verizon.ads;

public class ErrorInfo {
    /**
     * The stand-in's code for a request it cannot serve (SDK not initialized, no context, no
     * placement id, no ad size) and for showing an ad that is not ready.
     */
    public static final int REQUEST_ERROR = -1;

    private final String who;
    private final String description;
    private final int errorCode;

    public ErrorInfo(String who, String description, int errorCode) {
        this.who = who;
        this.description = description;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return who + ": " + description + " (" + errorCode + ")";
    }
}
