// Stand-in for the FairBid SDK's request failure reasons (com.fyber.fairbid.ads.RequestFailure): the
// values the mediation library and its adapters report.
package com.fyber.fairbid.ads;

public enum RequestFailure {
    UNKNOWN,
    NO_FILL,
    CONFIGURATION_ERROR,
    INTERNAL,
    UNAVAILABLE,
    TIMEOUT,
    REMOTE_ERROR,
    NETWORK_ERROR,
    SKIPPED,
    BAD_CREDENTIALS
}
