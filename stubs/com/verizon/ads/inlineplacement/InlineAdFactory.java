// Stand-in for the Verizon Ads SDK's inline (banner) factory
// (com.verizon.ads.inlineplacement.InlineAdFactory): load answers on the main thread onLoaded with
// an InlineAdView of the first requested size, or onError when the SDK is not initialized, there
// is no context, no placement id or no size. No network.
package com.verizon.ads.inlineplacement;

import android.content.Context;

import com.verizon.ads.ErrorInfo;
import com.verizon.ads.RequestMetadata;
import com.verizon.ads.VASAds;

import java.util.List;

public class InlineAdFactory {
    public interface InlineAdFactoryListener {
        void onLoaded(InlineAdFactory inlineAdFactory, InlineAdView inlineAdView);

        void onError(InlineAdFactory inlineAdFactory, ErrorInfo errorInfo);
    }

    private final Context context;
    private final String placementId;
    private final List<AdSize> adSizes;
    private final InlineAdFactoryListener listener;
    private RequestMetadata requestMetadata;

    public InlineAdFactory(Context context, String placementId, List<AdSize> adSizes, InlineAdFactoryListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.adSizes = adSizes;
        this.listener = listener;
    }

    /**
     * Kept but unused in this stub, while Verizon Ads sends it with the ad request.
     */
    public void setRequestMetaData(RequestMetadata requestMetadata) {
        this.requestMetadata = requestMetadata;
    }

    public void load(final InlineAdView.InlineAdListener adListener) {
        VASAds.MAIN.post(() -> {
            ErrorInfo error = VASAds.requestError(context, placementId);
            if (error == null && (adSizes == null || adSizes.isEmpty())) {
                error = new ErrorInfo("No ad size", ErrorInfo.REQUEST_ERROR);
            }
            if (error != null) {
                listener.onError(this, error);
                return;
            }
            listener.onLoaded(this, new InlineAdView(context, placementId, adSizes.get(0), adListener));
        });
    }
}
