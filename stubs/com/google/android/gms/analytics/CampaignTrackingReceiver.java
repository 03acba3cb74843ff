// Stand-in for Google Analytics' install-campaign receiver (com.google.android.gms.analytics.CampaignTrackingReceiver):
// there is no Analytics service to forward the referrer to, so it only logs it.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("CampaignTrackingReceiver", "referrer: " + (intent != null ? intent.getStringExtra("referrer") : null));
    }
}
