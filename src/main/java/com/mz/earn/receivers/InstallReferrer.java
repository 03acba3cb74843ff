/*
 * Reads the Play install referrer once per instance: the constructor opens a connection, and the
 * listener fetches the referrer string after a successful setup and writes it into preferences
 * under two keys. The shouldReconnect flag is shared by both callbacks. It stays true until a
 * referrer has been stored, so a service disconnect before that builds a fresh client and starts
 * over. A disconnect after storing is ignored.
 */
package com.mz.earn.receivers;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.mz.earn.util.PreferenceUtil;

public class InstallReferrer {

    private InstallReferrerClient mReferrerClient;
    private boolean shouldReconnect = true;
    private Context mContext;
    public InstallReferrer(Context context) {
        mContext = context;
        getConnect();
    }
    /**
     * Builds a new client on each call rather than reusing the old one, so mReferrerClient points
     * at the connection whose callbacks are arriving. It is called from the constructor and from
     * the disconnect callback.
     */
    private void getConnect() {
       mReferrerClient = InstallReferrerClient.newBuilder(mContext).build();
        mReferrerClient.startConnection(installReferrerStateListener);
    }

    InstallReferrerStateListener installReferrerStateListener = new InstallReferrerStateListener() {
        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {

            // Only OK is handled. Any other response code stores nothing and leaves shouldReconnect true.
            switch (responseCode) {
                case InstallReferrerClient.InstallReferrerResponse.OK:
                    // Connection established
                    try {
                        ReferrerDetails response = mReferrerClient.getInstallReferrer();

                        if (response != null) {
                            String promotionRef = response.getInstallReferrer();
                            response.getReferrerClickTimestampSeconds();
                            response.getInstallBeginTimestampSeconds();

                            // Both keys get the same string; InstallReferrerReceiver also writes
                            // the REFERRER key.
                            PreferenceUtil.setStringValue("GOOGLE_PROMOTION_REFERRER", promotionRef);
                            PreferenceUtil.setStringValue("REFERRER", promotionRef);
                            // Cleared before endConnection so that any disconnect callback that
                            // follows does not open a new connection.
                            shouldReconnect = false;
                            mReferrerClient.endConnection();
                        }
                        if (response != null) {
                            Log.e("isFirst", response.getInstallReferrer() + "------>" + response.getInstallBeginTimestampSeconds() + "---------->" + response.getReferrerClickTimestampSeconds());
                        }
                    } catch (RemoteException e) {
                        // A RemoteException leaves shouldReconnect true and the connection open,
                        // and nothing is stored.
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
            if (shouldReconnect) {
                getConnect();
            }
        }
    };
}
