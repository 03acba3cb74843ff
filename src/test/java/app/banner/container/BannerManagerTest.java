/*
 * Drives the FairBid banner screen inside a Robolectric activity and follows its banner through
 * BannerManager's static banners map. The first test checks where the ad view is attached and that
 * hiding detaches it but keeps its holder. It then checks that removing the fragment drops the map
 * entry and leaves the view with no children. The second test shows a PopupContainer on a bare
 * activity and checks that the popup's content view carries the decor view's system UI visibility.
 */
package app.banner.container;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fyber.fairbid.ads.banner.BannerAdView;
import com.mz.earn.BaseActivity;
import com.mz.earn.R;
import com.mz.earn.ui.earn.plat.fyber.FragFyberBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** L5: the app's FairBid banner screen shows its banner through BannerManager's containers. */
@RunWith(RobolectricTestRunner.class)
public class BannerManagerTest {

    @Test
    public void appBannerShowsAtTheBottomOfTheContentIsHiddenThenDestroyed() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FragFyberBanner screen = new FragFyberBanner();
        // commitNow attaches the fragment synchronously, and the looper is then idled so that work
        // posted to the main thread during the attach runs before the map is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        ShadowLooper.idleMainLooper();

        // The holder is keyed by 241739, the same number that ends the banner's text checked
        // below.
        BannerManager.BannerHolder holder = BannerManager.banners.get(241739);
        BannerAdView view = holder.adView;
        assertSame(host.findViewById(android.R.id.content), view.getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        assertEquals("FairBid banner 241739", ((TextView) view.getChildAt(0)).getText().toString());
        // onLoad reached the listener the app set with Banner.setBannerListener
        assertTrue(host.findViewById(R.id.ad_row_btn).isEnabled());

        // Hiding twice checks that a second hide on a banner that is already hidden neither throws
        // nor drops the holder from the map.
        BannerManager.hideBanner(241739);
        BannerManager.hideBanner(241739);
        ShadowLooper.idleMainLooper();
        assertNull(view.getParent());
        assertSame(holder, BannerManager.banners.get(241739));

        // Removing the fragment leads to destruction; the loop idles the main looper every 10 ms
        // for at most 5 s, and the assertion after it fails if that time runs out.
        host.getSupportFragmentManager().beginTransaction().remove(screen).commitNow();
        long end = System.currentTimeMillis() + 5000;
        while (!view.b.get() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(view.b.get());
        assertFalse(BannerManager.banners.containsKey(241739));
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void popupBannerTakesTheActivitysSystemUiVisibility() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the system UI visibility is asserted later; the keep-screen-on window flag is set
        // alongside it on the same host window.
        host.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        host.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        BannerAdView view = new BannerAdView(host, 1);
        PopupContainer popup = new PopupContainer(view, new BannerLayoutParams());
        popup.show(view, host);
        // show is called before onLoaded, and the content view's visibility is read only after
        // both have run.
        popup.onLoaded(view);
        assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE, popup.popup.getContentView().getSystemUiVisibility());
    }
}
