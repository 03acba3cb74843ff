// Stand-in for the MoPub SDK (com.mopub.nativeads): one native ad. Once its view is made it logs
// one impression on the main thread, and a tap on the view is the click.
package com.mopub.nativeads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeAd {
    final String title;
    final String text;
    final String callToAction;
    private MoPubNativeEventListener eventListener;
    private boolean impressed;

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    NativeAd(String title, String text, String callToAction) {
        this.title = title;
        this.text = text;
        this.callToAction = callToAction;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        eventListener = listener;
    }

    void prepare(final View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onClick(v);
                }
            }
        });
        if (impressed) {
            return;
        }
        impressed = true;
        // Fires the impression at once, unlike MoPub, which waits until the view is shown.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onImpression(view);
                }
            }
        });
    }
}
