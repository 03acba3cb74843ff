// Stand-in for the Mintegral SDK (com.mintegral.msdk.out): splash ad. preLoad answers
// onLoadSuccessed; show puts a labelled splash (with the logo view under it) into the container,
// answers onShowSuccessed, ticks each second of a 5 s countdown, then removes it and answers
// onDismiss. A tap on the splash is the click. All on the main thread.
package com.mintegral.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MTGSplashHandler {
    private static final long COUNTDOWN_MS = 5000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final String unitId;
    private MTGSplashLoadListener loadListener;
    private MTGSplashShowListener showListener;
    private View logoView;
    private int logoWidth;
    private int logoHeight;
    private boolean loaded;

    public MTGSplashHandler(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    /**
     * The timeout is ignored in this stub, since its load never waits on anything.
     */
    public void setLoadTimeOut(long timeout) {
    }

    public void setLogoView(View view, int width, int height) {
        logoView = view;
        logoWidth = width;
        logoHeight = height;
    }

    public void setSplashLoadListener(MTGSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MTGSplashShowListener listener) {
        showListener = listener;
    }

    /**
     * This stub answers success without any request, unlike the SDK, whose network load can end in
     * onLoadFailed instead.
     */
    public void preLoad() {
        main.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (loadListener != null) {
                    loadListener.onLoadSuccessed(0);
                }
            }
        });
    }

    public void show(final ViewGroup container) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    if (showListener != null) {
                        showListener.onShowFailed("no splash loaded");
                    }
                    return;
                }
                loaded = false;
                display(container);
            }
        });
    }

    public void loadAndShow(ViewGroup container) {
        preLoad();
        show(container);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        main.removeCallbacksAndMessages(null);
        loadListener = null;
        showListener = null;
    }

    private void display(final ViewGroup container) {
        final LinearLayout splash = new LinearLayout(container.getContext());
        splash.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(container.getContext());
        label.setGravity(Gravity.CENTER);
        label.setText("Mintegral splash " + placementId + "/" + unitId);
        splash.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (logoView != null) {
            if (logoView.getParent() != null) {
                ((ViewGroup) logoView.getParent()).removeView(logoView);
            }
            splash.addView(logoView, new LinearLayout.LayoutParams(logoWidth, logoHeight));
        }
        splash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showListener != null) {
                    showListener.onAdClicked();
                }
            }
        });
        container.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (showListener != null) {
            showListener.onShowSuccessed();
        }
        for (long left = COUNTDOWN_MS; left > 0; left -= 1000) {
            final long millis = left;
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (showListener != null) {
                        showListener.onAdTick(millis);
                    }
                }
            }, COUNTDOWN_MS - left);
        }
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(splash);
                if (showListener != null) {
                    showListener.onDismiss(0);
                }
            }
        }, COUNTDOWN_MS);
    }
}
