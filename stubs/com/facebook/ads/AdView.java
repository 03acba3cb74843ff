// Stand-in for the Audience Network SDK (com.facebook.ads): banner view. A labelled FrameLayout;
// loadAd answers onAdLoaded on the main thread (onError with no placement id or an empty bid),
// coming on screen logs the impression, and a tap on it is the click.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {
    private final TextView label;
    private final String placementId;
    private AdListener listener;
    private boolean loaded;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (size.height * context.getResources().getDisplayMetrics().density)));
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && listener != null) {
                    listener.onAdClicked(AdView.this);
                }
            }
        });
        // An impression is logged only when the view is attached after a load has ended, so a
        // banner that loads while already on screen logs none here, unlike the real banner.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (loaded && listener != null) {
                    listener.onLoggingImpression(AdView.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public LoadConfigBuilder<AdListener> buildLoadAdConfig() {
        return new LoadConfigBuilder<>();
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        listener = config.listener;
        load(config.error(placementId));
    }

    public void loadAd() {
        load(new LoadAdConfig<>().error(placementId));
    }

    private void load(final AdError error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                label.setText("Audience Network banner " + placementId);
            }
            loaded = LoadAdConfig.answer(this, listener, error);
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
