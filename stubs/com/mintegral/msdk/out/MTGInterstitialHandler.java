// Stand-in for the Mintegral SDK (com.mintegral.msdk.out): interstitial. preload answers
// onInterstitialLoadSuccess; show answers onInterstitialShowSuccess then onInterstitialClosed,
// all on the main thread.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class MTGInterstitialHandler {
    private final Handler main = new Handler(Looper.getMainLooper());
    private InterstitialListener listener;
    private boolean loaded;

    public MTGInterstitialHandler(Context context, Map<String, Object> properties) {
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds here without a network request, and the constructor ignores its properties;
     * the real SDK can answer onInterstitialLoadFail.
     */
    public void preload() {
        main.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onInterstitialLoadSuccess();
                }
            }
        });
    }

    public void show() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!loaded) {
                    listener.onInterstitialShowFail("no ad loaded");
                    return;
                }
                loaded = false;
                listener.onInterstitialShowSuccess();
                listener.onInterstitialClosed();
            }
        });
    }
}
