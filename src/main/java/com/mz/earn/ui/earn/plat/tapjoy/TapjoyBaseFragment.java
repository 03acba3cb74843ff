/*
 * Shared lifecycle for the Tapjoy fragments. init builds either a video or an offerwall helper,
 * depending on isVedio. onResume connects to Tapjoy, or requests the placement straight away if
 * already connected. showOffer passes a tap to the chosen helper, and onDestroy stops that
 * helper's polling timer. Subclasses must set isVedio before calling super.init(), and must set
 * the placement names before onResume runs.
 */
package com.mz.earn.ui.earn.plat.tapjoy;

import com.mz.earn.R;
import com.mz.earn.ui.earn.plat.AdBaseFragment;
import com.mz.earn.util.CommonUtils;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;
import com.tapjoy.TapjoyLog;

import java.util.Hashtable;

public class TapjoyBaseFragment extends AdBaseFragment {
    public static final String TAG = "Tapjoy";
    protected TapjoyHelperVideo videoHelper;
    protected TapjoyHelperOfferwall offerwallHelper;
    protected String offerwallPlacement;
    protected String videoPlacement;
    /**
     * Chooses which helper init builds and which helper show and request use; only that helper is
     * non-null.
     */
    protected boolean isVedio = false;

    /**
     * Connection attempts left; each failure uses one, and a success resets the count to 3.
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
        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();

        String key = mContext.getString(R.string.tapjoy_key);
        //开发者后台的Tapjoy SDK Key
        Tapjoy.connect(mContext, key, connectFlags, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                TapjoyLog.i(TAG, "onConnectSuccess EEEE ");
                // Restores the full retry budget so that a later reconnect gets all its attempts
                // again.
                connectMaxCount = 3;
                Tapjoy.setUserID(CommonUtils.getUserId());
                // The placement is requested only after a connection exists, either here or from
                // onResume when Tapjoy is already connected.
                requestPlacement();
            }

            @Override
            public void onConnectFailure() {
                // Starting at 3, the first two failures leave 2 and then 1 and retry each time;
                // the third leaves 0 and stops, so there are three attempts in total.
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
        // Set again before showing so the shown content is tied to the current user id.
        Tapjoy.setUserID(CommonUtils.getUserId());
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
            if (!Tapjoy.isConnected()) {
                connectTapjoy();
            } else {
                requestPlacement();
            }
            // Starts the Tapjoy session on resume; onPause stops it with onActivityStop.
            Tapjoy.onActivityStart(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            // Exceptions here are swallowed so that super.onPause() still runs.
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
