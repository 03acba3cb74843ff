// Stand-in for the FairBid SDK's banner view base (com.fyber.fairbid.ads.banner.internal.BannerView): the
// ViewGroup the banner containers place. It reports its ad height and its size changes; b marks it
// destroyed. adLabel is the plain view a stand-in banner shows its ad in.
package com.fyber.fairbid.ads.banner.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fyber.fairbid.common.banner.BannerWrapper;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BannerView extends FrameLayout {
    public final AtomicBoolean b = new AtomicBoolean();
    private BannerWrapper.OnSizeChangeListener sizeChangeListener;

    protected BannerView(Context context) {
        super(context);
    }

    /** In pixels. */
    public abstract int getAdHeight();

    public void setOnSizeChangeListener(BannerWrapper.OnSizeChangeListener listener) {
        sizeChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChange(w, h);
        }
    }

    public static TextView adLabel(Context context, CharSequence text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.LTGRAY);
        return label;
    }
}
