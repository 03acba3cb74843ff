// Stand-in for the Mintegral SDK (com.mintegral.msdk.out): native-advanced ad. The ad view is a
// labelled FrameLayout; load answers onLoadSuccessed, the view coming on screen logs the
// impression and a tap on it is the click, all on the main thread.
package com.mintegral.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class MTGNativeAdvancedHandler {
    private final FrameLayout adView;
    private final TextView label;
    private final String placementId;
    private final String unitId;
    private NativeAdvancedAdListener listener;
    private boolean loaded;

    public MTGNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
        adView = new FrameLayout(activity);
        label = new TextView(activity);
        label.setGravity(Gravity.CENTER);
        adView.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && listener != null) {
                    listener.onClick();
                    listener.onLeaveApp();
                }
            }
        });
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (loaded && listener != null) {
                    listener.onLogImpression();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setNativeViewSize(int width, int height) {
        adView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    /**
     * These four option setters do nothing in this stub, while the real handler applies its
     * close-button, mute, loop-play and view-style settings.
     */
    public void setCloseButtonState(MTGMultiStateEnum state) {
    }

    public void setPlayMuteState(int state) {
    }

    public void autoLoopPlay(int mode) {
    }

    public void setViewElementStyle(JSONObject style) {
    }

    public ViewGroup getAdViewGroup() {
        return adView;
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds here without a network request, while the real handler can report a failed
     * load.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                label.setText("Mintegral native " + placementId + "/" + unitId);
                if (listener != null) {
                    listener.onLoadSuccessed();
                }
            }
        });
    }

    public void release() {
        listener = null;
        loaded = false;
    }

    /**
     * Pause and resume do nothing here, since no media plays in this stub.
     */
    public void onResume() {
    }

    public void onPause() {
    }
}
