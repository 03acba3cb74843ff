// Stand-in for the marketplace bridge's loaded ad (com.fyber.marketplace.fairbid.bridge.MarketplaceBridgeAd):
// the creative its markup describes. A full-screen ad shows once: a toast with the creative's text on
// the main thread, then the display listener hears show, click (when the creative has a click-through),
// reward (a rewarded creative) and close, in that order.
package com.fyber.marketplace.fairbid.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MarketplaceBridgeAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    final Context context;
    final JSONObject creative;
    private final AtomicBoolean shown = new AtomicBoolean();

    MarketplaceBridgeAd(Context context, JSONObject creative) {
        this.context = context;
        this.creative = creative;
    }

    public boolean isAvailable() {
        return !shown.get();
    }

    void showFullScreen(Context showContext, MarketplaceInterstitialDisplayEventsListener listener) {
        boolean first = shown.compareAndSet(false, true);
        MAIN.post(() -> {
            if (!first) {
                listener.onShowError(MarketplaceAdShowError.AD_NOT_AVAILABLE);
                return;
            }
            Toast.makeText(showContext, creative.optString("text"), Toast.LENGTH_LONG).show();
            listener.onShow();
            if (!creative.optString("click").isEmpty()) {
                listener.onClick();
            }
            if (listener instanceof MarketplaceRewardedDisplayEventsListener && creative.has("reward")) {
                ((MarketplaceRewardedDisplayEventsListener) listener).onReward();
            }
            listener.onClose();
        });
    }
}
