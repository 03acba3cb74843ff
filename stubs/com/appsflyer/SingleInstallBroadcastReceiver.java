// Stand-in for the AppsFlyer SDK's install-referrer receiver (com.appsflyer.SingleInstallBroadcastReceiver):
// there is no AppsFlyer service to forward the referrer to, so it only logs it.
package com.appsflyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SingleInstallBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AppsFlyer", "referrer: " + (intent != null ? intent.getStringExtra("referrer") : null));
    }
}
