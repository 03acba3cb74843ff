/*
 * Video counterpart of the offerwall helper, and it acts as its own placement listener. request
 * creates the placement, attaches a video listener that reports completion to AdMgr, loads content
 * and starts a 10-second poll of show(false). show sends message 1 when content is ready, and
 * message 3 with one of two progress texts otherwise. Either ready path stops the poll. Dismissing
 * content loads the next video.
 */
package com.mz.earn.ui.earn.plat.tapjoy;

import android.os.Handler;
import android.util.Log;

import com.mz.earn.BaseActivity;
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

import java.util.Timer;
import java.util.TimerTask;

public class TapjoyHelperVideo implements TJPlacementListener {
    public static final String TAG = "TapjoyHelper";

    /**
     * Null until request runs; show then sends the first progress text and makes the request.
     */
    private TJPlacement directPlayPlacement;

    private Timer timer;
    private String placementName;

    private int tryCount = 5;
    private Handler mHandler;


    private BaseActivity mContext;

    public TapjoyHelperVideo(BaseActivity context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    public void request(String placement) {
        placementName = placement;
        Tapjoy.setActivity(mContext);
        // Passing this routes request, content, purchase, reward and click callbacks to the
        // overrides below.
        directPlayPlacement = Tapjoy.getPlacement(placement, this);

        directPlayPlacement.setVideoListener(new TJPlacementVideoListener() {

            @Override
            public void onVideoStart(TJPlacement placement) {
                Log.i(TAG, "Video has started has started for: " + placement.getName());
            }

            @Override
            public void onVideoError(TJPlacement placement, String errorMessage) {
                Log.i(TAG, "Video error: " + errorMessage + " for " + placement.getName());
            }

            @Override
            public void onVideoComplete(TJPlacement placement) {
                Log.i(TAG, "Video has completed for: " + placement.getName());

                new AdMgr(mContext).operation(TapjoyHelper.createParams(placement, AdOperationEnum.COMPLETE.getCode()));
            }
        });
        // Start a request from the Tapjoy servers.
        directPlayPlacement.requestContent();

        continueRequest();
    }

    public void show(boolean autoShow) {

        // request1 is sent before any placement exists; request2 is sent once one has been
        // requested but its content is not ready.
        String request1 = mContext.getString(R.string.ad_list_request1);
        String request2 = mContext.getString(R.string.ad_list_request2);

        if (directPlayPlacement == null) {

            AdBaseFragment.sendMessage(mHandler, 3, request1);
            request(placementName);
        } else if (directPlayPlacement.isContentAvailable()) {
            // Check if DirectPlay is Ready
            if (directPlayPlacement.isContentReady()) {

                // Ready: the timer is cancelled so polling stops, and content plays only when
                // autoShow is true, which is the user-tap path.
                AdBaseFragment.sendMessage(mHandler, 1, "OK");
                timer.cancel();
                if (autoShow)
                    directPlayPlacement.showContent();
            } else {
                AdBaseFragment.sendMessage(mHandler, 3, request2);
                directPlayPlacement.requestContent();
            }
        } else {
            AdBaseFragment.sendMessage(mHandler, 3, request2);
            directPlayPlacement.requestContent();
        }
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
                show(false);
            }
        };
        // First run after 10 seconds, then every 10 seconds, on the Timer's own thread.
        timer.schedule(task, 10000, 10000);
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /*************************** TJPlacementListener Methods. **********************************/

    @Override
    public void onRequestSuccess(TJPlacement placement) {
        // A successful request only means the placement was fetched; content may still be loading,
        // so the progress text is sent rather than the ready message.
        String request2 = mContext.getString(R.string.ad_list_request2);
        Log.i(TAG, "Video onRequestSuccess: " + placement.getName());
        AdBaseFragment.sendMessage(mHandler, 3, request2);
    }

    @Override
    public void onRequestFailure(TJPlacement placement, TJError error) {

        Log.i(TAG, "Video onRequestFailure: " + placement.getName());
    }

    @Override
    public void onContentReady(TJPlacement placement) {
        Log.i(TAG, "Video onContentReady: " + placement.getName());
        // Stops polling as soon as the video has loaded, before the handler is told it is ready.
        timer.cancel();
        AdBaseFragment.sendMessage(mHandler, 1, "OK");
    }

    @Override
    public void onContentShow(TJPlacement placement) {
        Log.i(TAG, "Video onContentShow: " + placement.getName());
        new AdMgr(mContext).operation(TapjoyHelper.createParams(placement, AdOperationEnum.SHOW.getCode()));
    }

    @Override
    public void onContentDismiss(TJPlacement placement) {

        // Loads the next video as soon as one is dismissed, so a later tap can play it without
        // waiting.
        directPlayPlacement.requestContent();
        Log.i(TAG, "Video onContentDismiss: " + placement.getName());
    }

    @Override
    public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
        // Purchase and reward requests are only logged here; unlike the offerwall helper, they are
        // not marked completed.
        Log.i(TAG, "Video onPurchaseRequest: " + placement.getName());
    }

    @Override
    public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
        Log.i(TAG, "Video onRewardRequest: " + placement.getName());
    }

    @Override
    public void onClick(TJPlacement placement) {
        Log.i(TAG, "Video onClick: " + placement.getName());

        // The click report gets its placement name and GUID, and a format inferred from the name,
        // through TapjoyHelper.
        new AdMgr(mContext).operation(TapjoyHelper.createParams(placement, AdOperationEnum.CLICK.getCode()));
    }
}
