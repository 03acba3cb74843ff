// Stand-in for the AppLovin SDK's banner view (com.applovin.adview.AppLovinAdView): a labelled
// FrameLayout of the size's height. loadNextAd loads an ad of its zone through the SDK's ad
// service and answers adReceived then adDisplayed (or failedToReceiveAd); a tap on a loaded banner
// answers adClicked. destroy drops the listeners.
package com.applovin.adview;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

public class AppLovinAdView extends FrameLayout {
    private final AppLovinSdk sdk;
    private final String zoneId;
    private final TextView label;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAd ad;

    public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, Activity activity) {
        this(sdk, size, null, activity);
    }

    public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, String zoneId, Activity activity) {
        super(activity);
        this.sdk = sdk;
        this.zoneId = zoneId;
        label = new TextView(activity);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(activity, size.getHeight())));
        setOnClickListener(v -> {
            if (ad != null && clickListener != null) {
                clickListener.adClicked(ad);
            }
        });
    }

    public void setAdLoadListener(AppLovinAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setAdClickListener(AppLovinAdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void loadNextAd() {
        sdk.getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd received) {
                ad = received;
                // The stub shows a fixed text label in place of the ad content that the real
                // AppLovin view draws. The label stays empty until an ad arrives.
                label.setText("AppLovin banner " + (zoneId == null ? "" : zoneId));
                if (loadListener != null) {
                    loadListener.adReceived(received);
                }
                if (displayListener != null) {
                    displayListener.adDisplayed(received);
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (loadListener != null) {
                    loadListener.failedToReceiveAd(errorCode);
                }
            }
        });
    }

    public void destroy() {
        loadListener = null;
        clickListener = null;
        displayListener = null;
        ad = null;
    }
}
