// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): banner view. A labelled
// FrameLayout; loadAd answers onAdLoaded on the main thread; a tap expands the ad and closes it
// again (onAdExpanded, onAdCollapsed).
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdLayout extends FrameLayout implements Ad {
    private final TextView label;
    private DefaultAdListener listener;
    private boolean loaded;

    public AdLayout(Activity activity) {
        super(activity);
        label = new TextView(activity);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && listener != null) {
                    listener.onAdExpanded(AdLayout.this);
                    listener.onAdCollapsed(AdLayout.this);
                }
            }
        });
    }

    public void setListener(DefaultAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always loads and ignores the options; the real SDK fetches over the network and can answer
     * onAdFailedToLoad.
     */
    public void loadAd(AdTargetingOptions options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                label.setText("Amazon banner");
                if (listener != null) {
                    listener.onAdLoaded(AdLayout.this, new AdProperties());
                }
            }
        });
    }

    /**
     * True when an ad is loaded and so can be shown.
     */
    public boolean showAd() {
        return loaded;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
