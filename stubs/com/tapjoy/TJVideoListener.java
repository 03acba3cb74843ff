// Stand-in for the Tapjoy SDK's global video listener (com.tapjoy.TJVideoListener), set through
// Tapjoy.setVideoListener.
package com.tapjoy;

public interface TJVideoListener {
    void onVideoStart();

    void onVideoError(int statusCode);

    void onVideoComplete();
}
