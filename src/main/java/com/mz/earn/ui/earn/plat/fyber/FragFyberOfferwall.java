/*
 * Opens the Fyber offer wall through the Fyber SDK rather than FairBid. init reads the app id and
 * security token from string resources and issues an offer-wall request three seconds later; its
 * result arrives through the base class's RequestCallback methods. onResume starts the SDK with
 * those credentials and the current user id. showOffer opens the cached wall or requests one, and
 * reports a SHOW operation to AdMgr on every call, whether or not the wall opened.
 */
package com.mz.earn.ui.earn.plat.fyber;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fyber.Fyber;
import com.fyber.requesters.OfferWallRequester;
import com.mz.earn.R;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdOperationEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;
import com.mz.earn.util.CommonUtils;

import java.util.UUID;

public class FragFyberOfferwall extends FyberOfferwallBaseFragment{
    private final String TAG = "Fyber";
    private static String APP_ID = "YOUR_APP_ID";
    private static String SECURITY_TOKEN = "YOUR_SECURITY_TOKEN";

    @Override
    protected void init() {
        adPlat = AdPlatEnum.FYBER;
        adFormat = AdFormatEnum.OFFERWALL;

        // These fields are static, so the resource values overwrite the defaults for every
        // instance.
        APP_ID = getString(R.string.fyber_key);
        SECURITY_TOKEN = getString(R.string.fyber_token);

        setClickEnable(false);

        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                FragFyberOfferwall.this.performRequest();
            }
        }, 3000L);
    }

    @Override
    protected void showOffer() {
        requestOrShowAd();
        new AdMgr(mContext).operation(createParams(AdOperationEnum.SHOW.getCode(), UUID.randomUUID().toString(), null));
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Fyber.with(APP_ID, mContext)
                    .withSecurityToken(SECURITY_TOKEN)
                    .withUserId(CommonUtils.getUserId())
                    .start();
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the builder is only logged, and execution
            // continues.
            Log.d(TAG, e.getLocalizedMessage());
        }
    }

    private void customiseFyberSettings(Fyber.Settings settings) {
        settings.notifyUserOnReward(false)
            .closeOfferWallOnRedirect(true)
            .addParameter("Key1", "Value123")
            .setCustomUIString(Fyber.Settings.UIStringIdentifier.GENERIC_ERROR, "my custom generic error msg");
    }

    @Override
    protected void performRequest() {
        OfferWallRequester.create(this).request(getActivity());
    }
}
