/*
 * Holds the placement settings for a banner: an optional parent ViewGroup, a vertical gravity
 * (BOTTOM unless changed) and an optional creative size that PopupContainer uses for height.
 */
package app.banner.container;

import android.view.Gravity;
import android.view.ViewGroup;

import com.fyber.fairbid.ads.CreativeSize;

public class BannerLayoutParams {

    public ViewGroup container;
    public int gravity = Gravity.BOTTOM;
    public CreativeSize size;

    public ViewGroup getContainer() {
        return container;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || BannerLayoutParams.class != o.getClass()) return false;

        BannerLayoutParams options = (BannerLayoutParams) o;

        // Equality compares only container and gravity. Two params that differ only in size are
        // therefore equal.
        if (container != null ? !container.equals(options.container) : options.container != null) return false;
        if (gravity != options.gravity) return false;

        return true;
    }
}
