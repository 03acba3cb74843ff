// Stand-in for the Mintegral SDK (com.mintegral.msdk.interstitialvideo.out): interstitial video.
// load answers onLoadSuccess and onVideoLoadSuccess (onVideoLoadFail("EXCEPTION_UNIT_ID_EMPTY")
// with no unit id); show of a loaded video answers onAdShow, onVideoComplete,
// onEndcardShow and onAdClose(true), all on the main thread with the caller's ids. (The reward
// alert, and so onAdCloseWithIVReward, is never switched on by the app.)
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MTGInterstitialVideoHandler {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean ready;
    private int muteMode;
    /** Set by a test: a show of the loaded video then fails with it. */
    public String showFailure;

    public MTGInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    /**
     * 1 mutes the video, 2 plays it with sound; the stand-in plays no sound, so it is only kept.
     */
    public void playVideoMute(int muteMode) {
        this.muteMode = muteMode;
    }

    public void load() {
        load(null);
    }

    /**
     * Loads unless the bid handler already knows why it cannot (null: no reason).
     */
    void load(final String failure) {
        main.post(new Runnable() {
            @Override
            public void run() {
                String reason = failure == null && TextUtils.isEmpty(unitId) ? "EXCEPTION_UNIT_ID_EMPTY" : failure;
                if (reason != null) {
                    if (listener != null) {
                        listener.onVideoLoadFail(reason);
                    }
                    return;
                }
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
                String failure = ready ? showFailure : "no video loaded";
                if (failure != null) {
                    listener.onShowFail(failure);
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
