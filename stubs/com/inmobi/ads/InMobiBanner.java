// Stand-in for the InMobi SDK's banner (com.inmobi.ads.InMobiBanner): a labelled FrameLayout.
// load answers on the main thread onAdLoadSucceeded, or onAdLoadFailed for an invalid request
// (SDK not initialized, placement id not positive); a tap on a loaded banner answers onAdClicked.
// The stand-in never refreshes, so auto refresh is only kept.
package com.inmobi.ads;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

public class InMobiBanner extends FrameLayout {
    private final long placementId;
    private final TextView label;
    private Map<String, String> extras;
    private BannerAdEventListener listener;
    private boolean autoRefresh = true;
    private boolean loaded;

    public InMobiBanner(Activity activity, long placementId) {
        super(activity);
        this.placementId = placementId;
        label = new TextView(activity);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (loaded && listener != null) {
                listener.onAdClicked(this, new HashMap<>());
            }
        });
    }

    public void setExtras(Map<String, String> extras) {
        // Kept only; InMobi sends extras with the ad request.
        this.extras = extras;
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void setEnableAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void load(Context context) {
        InMobiSdk.MAIN.post(() -> {
            InMobiAdRequestStatus status = InMobiAdRequestStatus.check(placementId);
            if (status == null) {
                loaded = true;
                label.setText("InMobi banner " + placementId);
            }
            if (listener == null) {
                return;
            }
            if (status == null) {
                listener.onAdLoadSucceeded(this);
            } else {
                listener.onAdLoadFailed(this, status);
            }
        });
    }
}
