/*
 * Loads and shows Tapjoy ads in one of two modes chosen by isVedio: a video helper or an offerwall
 * helper, created by init with the shared handler. Subclasses must set isVedio and both placement
 * names before calling super.init(), because init reads the flag once to pick the helper. Each
 * onResume either connects, with retries on failure, or, if already connected, requests the
 * placement at once; a successful connect also ends by requesting it. showOffer and
 * requestPlacement dispatch on the same flag, and onDestroy hands both helpers to
 * TapjoyHelper.cancel, one of which is still null.
 */
package com.mz.earn.ui.earn.plat.tapjoy;

import com.mz.earn.R;
import com.mz.earn.ui.earn.plat.AdLoadFragment;
import com.mz.earn.util.CommonUtils;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;
import com.tapjoy.TapjoyLog;

import java.util.Hashtable;

public class TapjoyLoadBaseFragment extends AdLoadFragment {

    public static final String TAG = "Tapjoy";
    protected TapjoyHelperVideo videoHelper;

    protected TapjoyHelperOfferwall offerwallHelper;

    protected boolean isVedio = false;
    protected String offerwallPlacement;
    protected String videoPlacement;

    /**
     * Connection attempts left. Starting at 3, failures go 3 to 2 (retry), 2 to 1 (retry), 1 to 0
     * (stop), so three attempts in all. The count is reset only on success, so once it runs out
     * each later onResume gets a single attempt (0 to -1, no retry).
     */
    private int connectMaxCount = 3;

    @Override
    protected void init() {
        initHandler();
        if (isVedio) {
            videoHelper = new TapjoyHelperVideo(mContext, mHandler);
        } else {
            offerwallHelper = new TapjoyHelperOfferwall(mContext, mHandler);
        }
    }

    private void connectTapjoy() {
        // debug logging enabled
        Hashtable connectFlags = new Hashtable();
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
        Tapjoy.setDebugEnabled(true);
        String APP_ID = getString(R.string.tapjoy_key);

        Tapjoy.connect(mContext, APP_ID, connectFlags, new TJConnectListener() {

            @Override
            public void onConnectSuccess() {
                TapjoyLog.i(TAG, "onConnectSuccess EEEE ");
                //reset trycount
                connectMaxCount = 3;
                // The user ID is set only after a successful connect, and before the placement is
                // requested.
                Tapjoy.setUserID(CommonUtils.getUserId());
                requestPlacement();
            }

            @Override
            public void onConnectFailure() {
                //if trycount is > 0 ,try to connect
                connectMaxCount--;
                if (connectMaxCount > 0) {
                    connectTapjoy();
                }
                TapjoyLog.i(TAG, "onConnectFailure trycount " + connectMaxCount);
            }
        });
    }


    @Override
    protected void showOffer() {
        if (isVedio) {
            videoHelper.show(true);
        } else {
            offerwallHelper.show(true);
        }
    }

    private void requestPlacement() {
        if (isVedio) {
            videoHelper.request(videoPlacement);
        } else {
            offerwallHelper.request(offerwallPlacement);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // Connection state belongs to the Tapjoy SDK, not this fragment, so when it is already
            // connected only the placement is requested.
            if (!Tapjoy.isConnected()) {
                connectTapjoy();
            } else {
                requestPlacement();
            }
            Tapjoy.onActivityStart(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        try {
            // The stop is reported before super.onPause(), and any exception it throws is dropped.
            Tapjoy.onActivityStop(mContext);
        } catch (Exception e) {

        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TapjoyHelper.cancel(videoHelper, offerwallHelper);
    }
}
