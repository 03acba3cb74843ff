/*
 * Handles the install-referrer broadcast. It stores the intent's "referrer" extra under REFERRER
 * when it is not empty, then forwards the same intent to the AppsFlyer and Google Analytics
 * receivers. The two steps have separate catch blocks, so a failure while reading the extra does
 * not stop the forwarding, and a failure while forwarding is only logged.
 */
package com.mz.earn.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.SingleInstallBroadcastReceiver;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.mz.earn.util.PreferenceUtil;

public class InstallReferrerReceiver extends BroadcastReceiver {

    private static final String TAG = "InstallReferrerReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            try {
                String referrer = intent.getStringExtra("referrer");

                Log.e(TAG, "install referrer:" + referrer);

                // Null or empty referrers are skipped, so a blank broadcast does not overwrite a
                // stored value.
                if (!TextUtils.isEmpty(referrer)) {
                    PreferenceUtil.setStringValue("REFERRER", referrer);
                    Log.e(TAG, "install referrer:" + referrer);
                }

            } catch (Throwable t) {
                Log.e(TAG, "install referrer error in BroadcastReceiver ", t);
            }
        }

        try { //AppsFlyerLib  install referrer
            // Runs even when intent is null, because this block sits outside the null check above.
            new SingleInstallBroadcastReceiver().onReceive(context, intent);

            //GoogleAnalytics install referrer
            new CampaignTrackingReceiver().onReceive(context, intent);

        } catch (Throwable t) {
            Log.e(TAG, "install referrer error in BroadcastReceiver ", t);
        }
    }
}
