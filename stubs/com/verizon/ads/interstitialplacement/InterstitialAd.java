// Stand-in for the Verizon Ads SDK's interstitial (com.verizon.ads.interstitialplacement.InterstitialAd).
// Every stand-in interstitial is a video: show answers on the main thread onShown, the video's
// "onVideoComplete" event and onClosed, once; showing it again, after destroy or with no activity
// answers onError. No ad screen is opened, so there is no click.
package com.verizon.ads.interstitialplacement;

import android.app.Activity;

import com.verizon.ads.ErrorInfo;
import com.verizon.ads.VASAds;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAd {
    public interface InterstitialAdListener {
        void onEvent(InterstitialAd interstitialAd, String source, String eventId, Map<String, Object> arguments);

        void onShown(InterstitialAd interstitialAd);

        void onClicked(InterstitialAd interstitialAd);

        void onError(InterstitialAd interstitialAd, ErrorInfo errorInfo);

        void onAdLeftApplication(InterstitialAd interstitialAd);

        void onClosed(InterstitialAd interstitialAd);
    }

    private static final String VIDEO_SOURCE = "com.verizon.ads.interstitialvastadapter";

    private final InterstitialAdListener listener;
    private boolean used;

    InterstitialAd(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void show(final Activity activity) {
        VASAds.MAIN.post(() -> {
            if (used || activity == null) {
                listener.onError(this, new ErrorInfo(
                        activity == null ? "No activity" : "Ad already shown or destroyed", ErrorInfo.REQUEST_ERROR));
                return;
            }
            used = true;
            listener.onShown(this);
            listener.onEvent(this, VIDEO_SOURCE, "onVideoComplete", new HashMap<>());
            listener.onClosed(this);
        });
    }

    public void destroy() {
        used = true;
    }
}
