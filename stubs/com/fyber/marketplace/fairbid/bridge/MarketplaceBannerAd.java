// Stand-in for the marketplace bridge's banner ad (com.fyber.marketplace.fairbid.bridge.MarketplaceBannerAd):
// showInView puts a plain view with the creative's text, at the creative's size, in the layout and
// answers onShow; a tap answers onClick. It can be refreshed until it is destroyed.
package com.fyber.marketplace.fairbid.bridge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fyber.fairbid.ads.banner.internal.BannerView;
import com.fyber.fairbid.internal.Utils;

import org.json.JSONObject;

public class MarketplaceBannerAd extends MarketplaceBridgeAd {
    private View view;
    private boolean destroyed;

    MarketplaceBannerAd(Context context, JSONObject creative) {
        super(context, creative);
    }

    public void showInView(FrameLayout layout, MarketplaceBannerDisplayEventsListener listener) {
        view = BannerView.adLabel(layout.getContext(), creative.optString("text"));
        view.setOnClickListener(v -> listener.onClick());
        layout.addView(view, new FrameLayout.LayoutParams(getAdWidth(), getAdHeight()));
        listener.onShow();
    }

    public boolean canRefresh() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** In pixels, from the creative's height in dp. */
    public int getAdHeight() {
        return Utils.dpToPx(context, creative.optInt("height"));
    }

    /** In pixels, from the creative's width in dp. */
    public int getAdWidth() {
        return Utils.dpToPx(context, creative.optInt("width"));
    }
}
