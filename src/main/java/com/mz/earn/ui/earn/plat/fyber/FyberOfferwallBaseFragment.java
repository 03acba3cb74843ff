/*
 * Caches the offer-wall intent delivered by a Fyber request and opens it on demand.
 * requestOrShowAd launches the cached intent for a result if one exists; otherwise it starts a
 * request through the subclass's performRequest. isRequestingState blocks overlapping requests
 * until one of the three callbacks clears it. onAdAvailable stores the intent and signals the
 * handler with code 1.
 */
package com.mz.earn.ui.earn.plat.fyber;

import android.content.Intent;

import com.fyber.ads.AdFormat;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.utils.FyberLogger;
import com.mz.earn.ui.earn.plat.AdBaseFragment;

public abstract class FyberOfferwallBaseFragment extends AdBaseFragment implements RequestCallback {
    protected static final int REQUEST_CODE = 8795;

    private Intent intent;
    /**
     * Set only by requestOrShowAd. A request a subclass starts directly through performRequest
     * does not set it, although that request's callbacks still clear it.
     */
    private boolean isRequestingState;

    protected void requestOrShowAd() {
        if (!isRequestingState) {
            if (intent != null) {
                // The intent stays cached after launch, so later calls reopen the same wall
                // without a new request.
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                isRequestingState = true;
                performRequest();
            }
        }
    }

    @Override
    public void onAdAvailable(Intent intent) {
        isRequestingState = false;
        this.intent = intent;
        sendMessage(mHandler, 1, "OK");
    }

    @Override
    public void onAdNotAvailable(AdFormat adFormat) {
        FyberLogger.d("AdBaseFragment", "No ad available");
        isRequestingState = false;
    }

    @Override
    public void onRequestError(RequestError requestError) {
        FyberLogger.d("AdBaseFragment", "Semething went wrong with the request: " + requestError.getDescription());
        isRequestingState = false;
    }

    protected abstract void performRequest();
}
