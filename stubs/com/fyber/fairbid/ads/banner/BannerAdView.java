// Stand-in for the FairBid SDK's banner view (com.fyber.fairbid.ads.banner.BannerAdView), no network:
// load puts a labelled banner in this view and answers the BannerListener on the main thread:
// onRequestStart, then onLoad and onShow, or onError when the activity is gone or the request was
// cancelled or destroyed; a tap on the banner answers onClick. Its height is the options' size, else
// 50 dp. The stand-in Banner shows its banners through it.
package com.fyber.fairbid.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.banner.internal.BannerView;

import java.util.concurrent.atomic.AtomicBoolean;

public class BannerAdView extends BannerView {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private BannerOptions options = new BannerOptions();
    private BannerListener listener;

    /** The placement shown is the one load names. */
    public BannerAdView(Activity activity, int placementId) {
        super(activity);
    }

    public void setBannerOptions(BannerOptions bannerOptions) {
        options = bannerOptions;
    }

    public void setBannerListener(BannerListener bannerListener) {
        listener = bannerListener;
    }

    public void load(int placementId) {
        String name = String.valueOf(placementId);
        MAIN.post(() -> {
            BannerListener l = listener;
            if (l != null) {
                l.onRequestStart(name);
            }
            Activity activity = (Activity) getContext();
            String error = b.get() || cancelled.get() ? "The banner request was cancelled"
                    : activity.isFinishing() || activity.isDestroyed() ? "There's no activity to show the banner in" : null;
            if (error != null) {
                if (l != null) {
                    l.onError(name, new BannerError(error));
                }
                return;
            }
            removeAllViews();
            addView(adLabel(activity, "FairBid banner " + name), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getAdHeight()));
            setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(name);
                }
            });
            if (l != null) {
                l.onLoad(name);
                l.onShow(name, new ImpressionData(name));
            }
        });
    }

    @Override
    public int getAdHeight() {
        if (options.internalOptions.size != null) {
            return options.internalOptions.size.getHeight();
        }
        return Math.round(50 * getResources().getDisplayMetrics().density);
    }

    public void cancelMediationRequest() {
        cancelled.set(true);
    }

    public void destroy() {
        b.set(true);
        setOnClickListener(null);
        removeAllViews();
    }
}
