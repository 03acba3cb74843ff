// Stand-in for the Mintegral SDK (com.mintegral.msdk.interstitialvideo.out): interstitial video.
// load answers onLoadSuccess and onVideoLoadSuccess; show answers onAdShow, onVideoComplete,
// onEndcardShow and onAdClose(true), all on the main thread with the caller's ids. (The reward
// alert, and so onAdCloseWithIVReward, is never switched on by the app.)
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MTGInterstitialVideoHandler {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MTGInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        main.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onLoadSuccess(placementId, unitId);
                    listener.onVideoLoadSuccess(placementId, unitId);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!ready) {
                    listener.onShowFail("no video loaded");
                    return;
                }
                ready = false;
                listener.onAdShow();
                listener.onVideoComplete(placementId, unitId);
                listener.onEndcardShow(placementId, unitId);
                listener.onAdClose(true);
            }
        });
    }
}
