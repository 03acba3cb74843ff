// Stand-in for the Mintegral SDK (com.mintegral.msdk.interactiveads.out): interactive ad. load
// answers onInteractivelLoadSuccess and onInterActiveMaterialLoadSuccess; show answers
// onInteractiveShowSuccess, onInteractivePlayingComplete(true) and onInteractiveClosed, all on the
// main thread.
package com.mintegral.msdk.interactiveads.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class MTGInteractiveHandler {
    private final Handler main = new Handler(Looper.getMainLooper());
    private InteractiveAdsListener listener;
    private boolean loaded;

    public MTGInteractiveHandler(Context context, Map<String, Object> properties) {
    }

    public void setInteractiveAdsListener(InteractiveAdsListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub load always succeeds without a network request, while the real SDK can answer
     * onInteractiveLoadFail.
     */
    public void load() {
        main.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onInteractivelLoadSuccess(0);
                    listener.onInterActiveMaterialLoadSuccess();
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
                    listener.onInteractiveShowFail("no ad loaded");
                    return;
                }
                loaded = false;
                listener.onInteractiveShowSuccess();
                listener.onInteractivePlayingComplete(true);
                listener.onInteractiveClosed();
            }
        });
    }
}
