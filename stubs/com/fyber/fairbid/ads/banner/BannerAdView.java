// Stand-in for the FairBid SDK's banner view (com.fyber.fairbid.ads.banner.BannerAdView), no network:
// load puts a labelled banner in this view and answers the BannerListener on the main thread:
// onRequestStart, then onLoad and onShow, or onError when the activity is gone or the request was
// cancelled or destroyed; a tap on the banner answers onClick. It answers its own listener, then the
// app's (Banner.setBannerListener). Its height is the options' size, else 50 dp. The library's
// BannerManager builds it for Banner.show.
package com.fyber.fairbid.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.fyber.fairbid.ads.Banner;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.banner.internal.BannerView;
import com.fyber.fairbid.internal.Utils;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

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
            answer(l -> l.onRequestStart(name));
            Activity activity = (Activity) getContext();
            String error = b.get() || cancelled.get() ? "The banner request was cancelled"
                    : activity.isFinishing() || activity.isDestroyed() ? "There's no activity to show the banner in" : null;
            if (error != null) {
                answer(l -> l.onError(name, new BannerError(error)));
                return;
            }
            removeAllViews();
            addView(adLabel(activity, "FairBid banner " + name), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getAdHeight()));
            setOnClickListener(v -> answer(l -> l.onClick(name)));
            answer(l -> l.onLoad(name));
            answer(l -> l.onShow(name, new ImpressionData(name)));
        });
    }

    /** This view's listener (its banner container's), then the one the app set with Banner.setBannerListener. */
    private void answer(Consumer<BannerListener> call) {
        for (BannerListener l : Arrays.asList(listener, Banner.getBannerListener())) {
            if (l != null) {
                call.accept(l);
            }
        }
    }

    @Override
    public int getAdHeight() {
        if (options.internalOptions.size != null) {
            return options.internalOptions.size.getHeight();
        }
        return Utils.dpToPx(getContext(), 50);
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
