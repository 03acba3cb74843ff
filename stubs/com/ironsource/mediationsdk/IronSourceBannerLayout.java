// Stand-in for the ironSource SDK's banner view (com.ironsource.mediationsdk.IronSourceBannerLayout):
// a FrameLayout with a visible label. IronSource.loadBanner answers onBannerAdLoaded; a tap on the
// loaded banner answers onBannerAdClicked; IronSource.destroyBanner silences it.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private BannerListener bannerListener;
    private boolean loaded;
    private boolean destroyed;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        TextView label = new TextView(activity);
        label.setText("ironSource banner");
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(Color.LTGRAY);
        label.setMinHeight((int) (size.heightDp * activity.getResources().getDisplayMetrics().density));
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            if (loaded && !destroyed && bannerListener != null) {
                bannerListener.onBannerAdClicked();
            }
        });
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    void load() {
        if (destroyed) {
            return;
        }
        loaded = true;
        if (bannerListener != null) {
            bannerListener.onBannerAdLoaded();
        }
    }

    void destroy() {
        destroyed = true;
        bannerListener = null;
    }
}
