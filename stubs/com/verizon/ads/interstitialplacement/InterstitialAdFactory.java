// Stand-in for the Verizon Ads SDK's interstitial factory
// (com.verizon.ads.interstitialplacement.InterstitialAdFactory): load answers on the main thread
// onLoaded with an InterstitialAd, or onError when the SDK is not initialized, there is no context
// or no placement id. No network.
package com.verizon.ads.interstitialplacement;

import android.content.Context;

import com.verizon.ads.ErrorInfo;
import com.verizon.ads.RequestMetadata;
import com.verizon.ads.VASAds;

public class InterstitialAdFactory {
    public interface InterstitialAdFactoryListener {
        void onLoaded(InterstitialAdFactory interstitialAdFactory, InterstitialAd interstitialAd);

        void onError(InterstitialAdFactory interstitialAdFactory, ErrorInfo errorInfo);
    }

    private final Context context;
    private final String placementId;
    private final InterstitialAdFactoryListener listener;
    private RequestMetadata requestMetadata;

    public InterstitialAdFactory(Context context, String placementId, InterstitialAdFactoryListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Only kept; load never reads it, unlike the Verizon SDK, which sends it with requests.
     */
    public void setRequestMetaData(RequestMetadata requestMetadata) {
        this.requestMetadata = requestMetadata;
    }

    public void load(final InterstitialAd.InterstitialAdListener adListener) {
        VASAds.MAIN.post(() -> {
            ErrorInfo error = VASAds.requestError(context, placementId);
            if (error != null) {
                listener.onError(this, error);
                return;
            }
            listener.onLoaded(this, new InterstitialAd(adListener));
        });
    }
}
