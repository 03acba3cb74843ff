// Stand-in for the Mintegral SDK (com.mintegral.msdk.widget): the "AdChoices" badge of a native
// ad, a labelled view.
package com.mintegral.msdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mintegral.msdk.out.Campaign;

public class MTGAdChoice extends TextView {

    public MTGAdChoice(Context context) {
        this(context, null);
    }

    public MTGAdChoice(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("AdChoices");
    }

    public void setCampaign(Campaign campaign) {
    }
}
