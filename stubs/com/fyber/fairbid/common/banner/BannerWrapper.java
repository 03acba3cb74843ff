// Stand-in for the FairBid SDK's BannerWrapper (com.fyber.fairbid.common.banner.BannerWrapper): a banner
// an adapter shows, as the banner containers handle it.
package com.fyber.fairbid.common.banner;

import android.view.View;

public interface BannerWrapper {
    View getRealBannerView();

    boolean isUsingFullWidth();

    int getAdWidth();

    int getAdHeight();

    boolean destroyBanner(boolean z);

    boolean canRefresh();

    void setSizeChangeListener(OnSizeChangeListener listener);

    interface OnSizeChangeListener {
        void onSizeChange(int width, int height);
    }
}
