/*
 * Loads and shows a Tapjoy offerwall placement and passes its state to the owning fragment's
 * handler. request fetches the placement, registers listeners, loads content and starts a timer
 * that runs show(false) every 10 seconds. show sends message 1 when content is ready and message 3
 * with the loading tip otherwise, and requests content again when needed. When content is ready
 * the timer stops. Show, click and video-completion events are reported to AdMgr with parameters
 * from TapjoyHelper.
 */
package com.mz.earn.ui.earn.plat.tapjoy;

import android.os.Handler;
import android.util.Log;

import com.mz.earn.BaseActivity;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.earn.plat.AdBaseFragment;
import com.mz.earn.ui.earn.plat.AdOperationEnum;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;
import com.tapjoy.TapjoyLog;

import java.util.Timer;
import java.util.TimerTask;

public class TapjoyHelperOfferwall {
    private static final String TAG = "TapjoyHelper";

    /**
     * Null until request runs; show treats null as not yet requested and requests again.
     */
    private TJPlacement offerwallPlacement;

    private Timer timer;
    /**
     * Kept so that show can repeat the request while the placement is still null.
     */
    private String placementName;
    private Handler mHandler;

    private BaseActivity mContext;

    public TapjoyHelperOfferwall(BaseActivity context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    // Polls the placement every 10 seconds until content is ready
    private void continueRequest() {
        // Cancelling the old timer first keeps a repeated request from leaving two polling timers
        // running.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // Polling never shows content; it only refreshes the ready or loading message and
                // asks for content again.
                show(false);
            }
        };
        // First run after 10 seconds, then every 10 seconds, on the Timer's own thread rather than
        // the UI thread.
        timer.schedule(task, 10000, 10000);
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }


    public void request(String placement) {
        placementName = placement;
        // The current activity is given to Tapjoy before the placement is created from it.
        Tapjoy.setActivity(mContext);
        offerwallPlacement = Tapjoy.getPlacement(placement, new TJPlacementListener() {

            @Override
            public void onRequestSuccess(TJPlacement placement) {
                Log.i(TAG, "TapjoyHelperOfferwall onRequestSuccess: " + placement.getName());
            }

            @Override
            public void onRequestFailure(TJPlacement placement, TJError error) {

                // A failed request shows the loading tip rather than an error, while the polling
                // timer keeps retrying.
                String msg = MyApplication.getAppResource().getString(R.string.common_loading_tips);

                AdBaseFragment.sendMessage(mHandler, 3, msg);

                Log.i(TAG, "TapjoyHelperOfferwall onRequestFailure: " + placement.getName());
            }

            @Override
            public void onContentReady(TJPlacement placement) {
                // Stops polling once content is loaded; otherwise show(false) would keep sending
                // messages every 10 seconds.
                timer.cancel();
                AdBaseFragment.sendMessage(mHandler, 1, "OK");

                Log.i(TAG, "TapjoyHelperOfferwall onContentReady: " + placement.getName());
            }

            @Override
            public void onContentShow(TJPlacement placement) {
                TapjoyLog.i(TAG, "onContentShow for placement " + placement.getName());
                new AdMgr(mContext).operation(TapjoyHelper.createParams(placement, AdOperationEnum.SHOW.getCode()));
            }

            @Override
            public void onContentDismiss(TJPlacement placement) {
                // Loads the next offerwall content as soon as the current one closes, so the next
                // tap can show it at once.
                offerwallPlacement.requestContent();
                TapjoyLog.i(TAG, "TapjoyHelperOfferwall onContentDismiss for placement " + placement.getName());

            }

            @Override
            public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
                TapjoyLog.i(TAG, "TapjoyHelperOfferwall onPurchaseRequest for placement " + placement.getName());
                // Purchase and reward requests are marked completed and nothing else is done with
                // them here.
                request.completed();
            }

            @Override
            public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
                TapjoyLog.i(TAG, "TapjoyHelperOfferwall onRewardRequest for placement " + placement.getName());
                request.completed();
            }

            @Override
            public void onClick(TJPlacement placement) {
                TapjoyLog.i(TAG, "TapjoyHelperOfferwall onClick for placement " + placement.getName());
                new AdMgr(mContext).operation(TapjoyHelper.createParams(placement, AdOperationEnum.CLICK.getCode()));
            }
        });

        // Video events inside the offerwall; only completion is reported to AdMgr.
        offerwallPlacement.setVideoListener(new TJPlacementVideoListener() {
            @Override
            public void onVideoStart(TJPlacement placement) {
                TapjoyLog.i(TAG, "TapjoyHelperOfferwall onVideoStart for placement " + placement.getName());
            }

            @Override
            public void onVideoError(TJPlacement placement, String errorMessage) {
                TapjoyLog.i(TAG, "TapjoyHelperOfferwall onVideoError for placement " + placement.getName());
            }

            @Override
            public void onVideoComplete(TJPlacement placement) {
                TapjoyLog.i(TAG, "TapjoyHelperOfferwall onVideoComplete for placement " + placement.getName());
                new AdMgr(mContext).operation(TapjoyHelper.createParams(placement, AdOperationEnum.COMPLETE.getCode()));
            }
        });


        // Loads asynchronously; the outcome arrives in the listener callbacks above.
        offerwallPlacement.requestContent();

        continueRequest();
    }

    /**
     * Checks in order. With no placement, it sends the loading message and requests again. With
     * content available and ready, it sends message 1 and shows only if autoShow is set. Otherwise
     * it sends the loading message and requests content again. For example, a tap before loading
     * finishes sends message 3 and a new content request; the content is shown only on a tap after
     * it is ready.
     */
    public void show(boolean autoShow) {

        String msg = MyApplication.getAppResource().getString(R.string.common_loading_tips);

        if (offerwallPlacement == null) {
            AdBaseFragment.sendMessage(mHandler, 3, msg);
            request(placementName);
        } else if (offerwallPlacement.isContentAvailable()) {
            if (offerwallPlacement.isContentReady()) {
                AdBaseFragment.sendMessage(mHandler, 1, msg);

                if (autoShow) {
                    offerwallPlacement.showContent();
                }
            } else {
                AdBaseFragment.sendMessage(mHandler, 3, msg);
                offerwallPlacement.requestContent();
            }
        } else {
            AdBaseFragment.sendMessage(mHandler, 3, msg);
            offerwallPlacement.requestContent();
        }
    }
}
