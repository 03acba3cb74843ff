/*
 * Reads the Google Play advertising id and its limit-ad-tracking flag off the main thread, then
 * saves both as preferences that CommonUtils.getGPID and getGPIDLimitedTrackingEnabled return.
 * doInBackground builds a two-element result. onPostExecute runs on the main thread and writes the
 * result only when it is complete.
 */
package com.mz.earn.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class GoogleAdID extends AsyncTask<Void, Void, String[]> {
    private static final String TAG = GoogleAdID.class.getCanonicalName();
    /**
     * Used only for the advertising id lookups in doInBackground.
     */
    private Context mContext;

    public GoogleAdID(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected String[] doInBackground(Void... voids) {
        String[] result = null;
        try {
            // getAdvertisingIdInfo is a blocking call to Play services, which is why it runs in
            // doInBackground; here it is made twice, once for each field.
            String advertId =
                    AdvertisingIdClient.getAdvertisingIdInfo(mContext).getId();
            boolean adTracking =
                    AdvertisingIdClient.getAdvertisingIdInfo(mContext).isLimitAdTrackingEnabled();
            // Slot 0 holds the id and slot 1 holds "true" or "false"; a caught Play services or
            // I/O error leaves the result null.
            result = new String[2];
            result[0] = advertId;
            result[1] = String.valueOf(adTracking);

            Log.d(TAG, "----->google Id: "+advertId);
            Log.d(TAG, "----->google_ad_id_limited_tracking_enabled: "+adTracking);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(String[] googleId) {
        Log.i(TAG, "Access token retrieved:" + googleId);
        // A null result stores nothing, so the previously saved preferences stay as they were.
        if (googleId != null && googleId.length >= 2) {
            PreferenceUtil.setStringValue("GOOGLE_AD_ID", googleId[0]);
            PreferenceUtil.setStringValue("GOOGLE_AD_ID_LIMITED_TRACKING_ENABLED", googleId[1]);
        }
    }
}
