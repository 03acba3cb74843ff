// Stand-in for the Unity Ads SDK (com.unity3d.services.banners): banner view. A labelled
// FrameLayout; load answers onBannerLoaded on the main thread (onBannerFailedToLoad with no
// placement id), and a tap on it is the click, which leaves the app. destroy drops the listener.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerView extends FrameLayout {
    private final TextView label;
    private final String placementId;
    private final UnityBannerSize size;
    private IListener listener;
    private boolean loaded;

    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerClick(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }

    /**
     * A listener whose callbacks do nothing until overridden.
     */
    public abstract static class Listener implements IListener {
        @Override
        public void onBannerLoaded(BannerView bannerView) {
        }

        @Override
        public void onBannerClick(BannerView bannerView) {
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {
        }
    }

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
        float density = activity.getResources().getDisplayMetrics().density;
        setLayoutParams(new LayoutParams((int) (size.getWidth() * density), (int) (size.getHeight() * density)));
        label = new TextView(activity);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && listener != null) {
                    listener.onBannerClick(BannerView.this);
                    listener.onBannerLeftApplication(BannerView.this);
                }
            }
        });
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /**
     * Load makes no ad request here and succeeds on the next main-thread turn for any non-empty
     * placement id, so NO_FILL and WEBVIEW_ERROR never occur; the Unity Ads SDK fetches an ad over
     * the network and can fail with them.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    if (listener != null) {
                        listener.onBannerFailedToLoad(BannerView.this,
                                new BannerErrorInfo("No placement id", BannerErrorCode.NATIVE_ERROR));
                    }
                    return;
                }
                loaded = true;
                label.setText("Unity Ads banner " + placementId);
                if (listener != null) {
                    listener.onBannerLoaded(BannerView.this);
                }
            }
        });
    }

    public UnityBannerSize getSize() {
        return size;
    }

    /**
     * This stub's destroy only drops the listener and turns off the click, leaving the label and
     * view in place; the Unity Ads SDK also releases the banner's ad content.
     */
    public void destroy() {
        listener = null;
        loaded = false;
    }
}
