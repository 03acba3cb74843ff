// Stand-in for the Verizon Ads SDK's inline (banner) view
// (com.verizon.ads.inlineplacement.InlineAdView): a labelled FrameLayout of its ad size; a tap on
// it answers onClicked then onAdLeftApplication. destroy drops the listener.
package com.verizon.ads.inlineplacement;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.verizon.ads.ErrorInfo;

import java.util.Map;

public class InlineAdView extends FrameLayout {
    /**
     * This stub never calls onEvent, onAdRefreshed, onResized, onExpanded, onCollapsed or onError,
     * while the Verizon Ads SDK's inline view can refresh, resize, expand and report errors
     * through them.
     */
    public interface InlineAdListener {
        void onClicked(InlineAdView inlineAdView);

        void onEvent(InlineAdView inlineAdView, String source, String eventId, Map<String, Object> arguments);

        void onAdRefreshed(InlineAdView inlineAdView);

        void onResized(InlineAdView inlineAdView);

        void onExpanded(InlineAdView inlineAdView);

        void onCollapsed(InlineAdView inlineAdView);

        void onAdLeftApplication(InlineAdView inlineAdView);

        void onError(InlineAdView inlineAdView, ErrorInfo errorInfo);
    }

    private final AdSize adSize;
    private InlineAdListener listener;

    InlineAdView(Context context, String placementId, AdSize adSize, InlineAdListener listener) {
        super(context);
        this.adSize = adSize;
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        TextView label = new TextView(context);
        label.setText("Verizon banner " + placementId);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density)));
        setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onClicked(this);
                this.listener.onAdLeftApplication(this);
            }
        });
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void destroy() {
        listener = null;
    }
}
