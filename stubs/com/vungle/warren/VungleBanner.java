// Stand-in for the Vungle SDK's banner view (com.vungle.warren.VungleBanner): a FrameLayout with a
// visible label; a tap on it answers onAdClick with its placement id.
package com.vungle.warren;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VungleBanner extends FrameLayout {
    VungleBanner(Context context, final String placementId, final PlayAdCallback callback) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Vungle banner " + placementId);
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(Color.LTGRAY);
        label.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> callback.onAdClick(placementId));
    }
}
