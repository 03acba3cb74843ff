// Stand-in for the Fyber offer wall SDK's ad format (com.fyber.ads.AdFormat): used only as the
// parameter type of RequestCallback.onAdNotAvailable, which the stand-in requester never calls.
package com.fyber.ads;

public enum AdFormat {
}
