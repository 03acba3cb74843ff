// Stand-in for the InMobi SDK's request status (com.inmobi.ads.InMobiAdRequestStatus): why a load
// failed. The stand-in fails a request only when it is invalid (SDK not initialized, placement id
// not positive).
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    public enum StatusCode {
        REQUEST_INVALID
    }

    private final StatusCode statusCode;
    private final String message;

    InMobiAdRequestStatus(StatusCode statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    /**
     * The status of a request for the placement, or null when it can be served.
     */
    static InMobiAdRequestStatus check(long placementId) {
        if (!com.inmobi.sdk.InMobiSdk.isInitialized()) {
            return new InMobiAdRequestStatus(StatusCode.REQUEST_INVALID, "InMobi SDK is not initialized");
        }
        if (placementId <= 0) {
            return new InMobiAdRequestStatus(StatusCode.REQUEST_INVALID, "Invalid placement id " + placementId);
        }
        return null;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
