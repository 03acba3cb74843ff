// Stand-in for the Mintegral SDK (com.mintegral.msdk.nativex.view.mtgfullview): star-rating row
// (the app only declares fields of this type).
package com.mintegral.msdk.nativex.view.mtgfullview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class StarLevelLayoutView extends LinearLayout {

    public StarLevelLayoutView(Context context) {
        super(context);
    }

    public StarLevelLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
