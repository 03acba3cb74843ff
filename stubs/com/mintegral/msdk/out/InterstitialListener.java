// Stand-in for the Mintegral SDK (com.mintegral.msdk.out): interstitial listener.
package com.mintegral.msdk.out;

public interface InterstitialListener {
    void onInterstitialShowSuccess();

    void onInterstitialShowFail(String msg);

    void onInterstitialLoadSuccess();

    void onInterstitialLoadFail(String msg);

    void onInterstitialClosed();

    void onInterstitialAdClick();
}
