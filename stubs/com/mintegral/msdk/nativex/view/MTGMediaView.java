// Stand-in for the Mintegral SDK (com.mintegral.msdk.nativex.view): media view of a native ad. A
// labelled FrameLayout; setting the ad starts the "video" (onVideoStart); a tap opens and closes
// full screen when allowed, else it is the video click. All on the main thread.
package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.OnMTGMediaViewListener;

public class MTGMediaView extends FrameLayout {
    private final TextView label;
    private OnMTGMediaViewListener listener;
    private Campaign campaign;
    private boolean allowFullScreen;

    public MTGMediaView(Context context) {
        this(context, null);
    }

    public MTGMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setText("Mintegral media");
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null || campaign == null) {
                    return;
                }
                if (allowFullScreen) {
                    listener.onEnterFullscreen();
                    listener.onExitFullscreen();
                } else {
                    listener.onVideoAdClicked(campaign);
                }
            }
        });
    }

    /**
     * These four setters do nothing in this stub, while the real media view applies them to its
     * progress bar, sound indicator, sound and full-screen background.
     */
    public void setProgressVisibility(boolean visible) {
    }

    public void setSoundIndicatorVisibility(boolean visible) {
    }

    public void setVideoSoundOnOff(boolean on) {
    }

    public void setFullScreenViewBackgroundColor(int color) {
    }

    public void setIsAllowFullScreen(boolean allow) {
        allowFullScreen = allow;
    }

    public void setOnMediaViewListener(OnMTGMediaViewListener listener) {
        this.listener = listener;
    }

    /**
     * No video plays in this stub; setting the ad only posts onVideoStart.
     */
    public void setNativeAd(Campaign campaign) {
        this.campaign = campaign;
        label.setText("Mintegral media: " + campaign.getAppName());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoStart();
                }
            }
        });
    }

    public void destory() {
        listener = null;
        campaign = null;
    }
}
