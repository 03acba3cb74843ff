/*
 * Opens each ad platform and format through AdDescriptionActivity, taps its start button, and
 * checks the operations EarnServer records at URL_AD_OPERATION or the view the ad leaves on
 * screen. Each test uses the helpers in order: open launches the screen and idles the main looper,
 * tapStart clicks earn_ad_detail_btn and idles again, and reported waits for the reports and
 * returns them sorted. find and findText search the view tree by class or by text. The modeless
 * interstitial and splash fragments are hosted directly in a BaseActivity instead.
 */
package com.mz.earn.ui.earn.plat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.mz.earn.AppTest;
import com.mz.earn.BaseActivity;
import com.mz.earn.Constants;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.server.EarnServer;
import com.mz.earn.ui.earn.AdDescriptionActivity;
import com.mz.earn.ui.earn.plat.amazon.FragAmazonModelessInterstitial;
import com.mz.earn.ui.earn.plat.mintegral.FragMintegralSplash;
import com.mz.earn.ui.earn.plat.mintegral.MTGRewardVideoList;
import com.mz.earn.ui.earn.plat.mintegral.MintegralSplashActivity;
import com.mz.earn.ui.start.FirstActivity;
import com.vungle.warren.VungleBanner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Each ad platform's screen as a list row opens it: AdDescriptionActivity with the adPlat and
 * adFormat extras, whose button shows the ad through the platform's stand-in.
 */
public class AdPlatformsTest extends AppTest {

    @Before
    public void signIn() throws Exception {
        waitForStarted(Robolectric.buildActivity(FirstActivity.class).setup().get());
    }

    @Test
    public void bannerLoadsOnOpenAndReportsItsTap() throws Exception {
        // The banner must already be in the view tree after open alone, with no start tap, and
        // clicking it yields one report.
        Activity screen = open(AdPlatEnum.IRONSOURCE, AdFormatEnum.BANNER);
        find(screen.getWindow().getDecorView(), IronSourceBannerLayout.class).performClick();
        assertEquals(Arrays.asList("IronSource Banner 00000001"), reported(1));
    }

    @Test
    public void interstitialIsReportedWithItsPlacementAndUnit() throws Exception {
        tapStart(open(AdPlatEnum.MINTEGRAL, AdFormatEnum.INTERSTITIAL));
        assertEquals(Arrays.asList("Mintegral Interstitial 00000001"), reported(1));
        // The interstitial's single report also carries the placement and unit ids the screen
        // loaded it with.
        Map<String, String> show = EarnServer.received(Constants.URL_AD_OPERATION).get(0);
        assertEquals("229544", show.get("adPlacement"));
        assertEquals("323953", show.get("adUnit"));
    }

    @Test
    public void rewardedVideoReportsShowThenCompletion() throws Exception {
        tapStart(open(AdPlatEnum.MINTEGRAL, AdFormatEnum.REWARDED_VIDEO_CALLBACK));
        // Two reports with different operation codes are expected. Because reported sorts them,
        // the order in which they arrive does not matter.
        assertEquals(Arrays.asList("Mintegral RewardedVideoCallback 00000001",
                "Mintegral RewardedVideoCallback 00000111"), reported(2));
    }

    @Test
    public void rewardedVideoCanBeWatchedAgain() throws Exception {
        // Tapping start twice on the same screen must report twice with the same code, so one
        // viewing does not block the next.
        Activity screen = open(AdPlatEnum.FYBER, AdFormatEnum.REWARDED_VIDEO);
        tapStart(screen);
        tapStart(screen);
        assertEquals(Arrays.asList("Fyber RewardedVideo 00000001", "Fyber RewardedVideo 00000001"), reported(2));
    }

    @Test
    public void offerwallListsNativeAdsAndReportsAClick() throws Exception {
        Activity row = open(AdPlatEnum.MINTEGRAL, AdFormatEnum.OFFERWALL);
        // For the offerwall format the start button opens MTGRewardVideoList instead of showing an
        // ad, and that list loads asynchronously.
        tapStart(row);
        MTGRewardVideoList list = launch(waitForStarted(row));
        RecyclerView ads = list.findViewById(R.id.act_task_ad_mitegral_rv);
        waitUntil(() -> ads.getChildCount() > 0);
        View first = ads.getChildAt(0);
        assertEquals("Mintegral ad 1", ((TextView) first.findViewById(R.id.item_native_list_title)).getText().toString());
        first.performClick();
        // A tap on a list row is reported under the RewardedVideo format, not Offerwall.
        assertEquals(Arrays.asList("Mintegral RewardedVideo 00000011"), reported(1));
    }

    @Test
    public void nativeAdShowsInTheRow() throws Exception {
        Activity screen = open(AdPlatEnum.MINTEGRAL, AdFormatEnum.NATIVE);
        tapStart(screen);
        // The native ad's text, with its placement and unit ids, is searched for anywhere in the
        // window.
        assertNotNull(findText(screen.getWindow().getDecorView(), "Mintegral native 229539/323948"));
    }

    @Test
    public void surveyReportsOpenAndCompletion() throws Exception {
        tapStart(open(AdPlatEnum.POLLFISH, AdFormatEnum.SURVEY));
        assertEquals(Arrays.asList("Pollfish Survey 00000001", "Pollfish Survey 00000111"), reported(2));
    }

    @Test
    public void modelessInterstitialShowsInTheRow() throws Exception {
        // After the looper idles, the fragment's first FrameLayout in depth-first order must hold
        // the ad text as its first child.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FragAmazonModelessInterstitial()).commitNow();
        ShadowLooper.idleMainLooper();
        FrameLayout frame = find(host.getSupportFragmentManager().getFragments().get(0).getView(), FrameLayout.class);
        assertNotNull(frame);
        assertEquals("Amazon interstitial", ((TextView) frame.getChildAt(0)).getText().toString());
    }

    @Test
    public void splashShowsItsAdThenCloses() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FragMintegralSplash()).commitNow();
        ((AdBaseFragment) host.getSupportFragmentManager().getFragments().get(0)).clickAD();
        // clickAD starts MintegralSplashActivity. The ad text appears in splash_container once the
        // looper idles, and five more seconds of looper time must close the splash.
        Intent intent = waitForStarted(host);
        assertEquals(MintegralSplashActivity.class.getName(), intent.getComponent().getClassName());
        MintegralSplashActivity splash = launch(intent);
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(splash.findViewById(R.id.splash_container), "Mintegral splash YOUR_PLACEMENT_ID/YOUR_UNIT_ID"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void vungleBannerAndInterstitialLoadOnceTheSdkIsUp() throws Exception {
        // Opening a rewarded-video screen first brings the Vungle SDK up, after which the banner
        // and interstitial screens can load. The expected list holds only two entries, so that
        // first open adds no report.
        open(AdPlatEnum.VUNGLE, AdFormatEnum.REWARDED_VIDEO_CALLBACK);
        Activity banner = open(AdPlatEnum.VUNGLE, AdFormatEnum.BANNER);
        tapStart(banner);
        assertNotNull(find(banner.getWindow().getDecorView(), VungleBanner.class));
        tapStart(open(AdPlatEnum.VUNGLE, AdFormatEnum.INTERSTITIAL));
        assertEquals(Arrays.asList("Vungle Banner 00000001", "Vungle Interstitial 00000001"), reported(2));
    }

    /** Opens the platform's screen as a list row does and lets its ad load. */
    private static Activity open(AdPlatEnum plat, AdFormatEnum format) throws Exception {
        // The extras use the keys adPlat and adFormat, the same keys a list row passes.
        Intent intent = new Intent(MyApplication.getApplication(), AdDescriptionActivity.class)
                .putExtra("adPlat", plat).putExtra("adFormat", format);
        Activity screen = launch(intent);
        // Idling the main looper runs the posted load work before the caller inspects the screen.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static void tapStart(Activity screen) {
        // Idles after the click so the ad's callbacks and any report request are dispatched before
        // the caller checks.
        screen.findViewById(R.id.earn_ad_detail_btn).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits for count operations at the server; returns each as "platName adFormat adOperation",
     * sorted, since separate reports may arrive in either order.
     */
    private static List<String> reported(int count) throws Exception {
        // Waits for at least count records and then returns all of them, so any extra report makes
        // the caller's equality check fail. Sorting makes two reports arriving in either order
        // give the same list. adId is left out of each entry.
        waitUntil(() -> EarnServer.received(Constants.URL_AD_OPERATION).size() >= count);
        List<String> out = new ArrayList<>();
        for (Map<String, String> p : EarnServer.received(Constants.URL_AD_OPERATION)) {
            out.add(p.get("platName") + " " + p.get("adFormat") + " " + p.get("adOperation"));
        }
        Collections.sort(out);
        return out;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first pre-order search that returns the first view of the type, the root included,
        // or null if none matches. For a view that is not a ViewGroup the loop condition fails at
        // once.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView findText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // TextView matching is case-insensitive and by containment, so a view whose text only
        // includes the given string also matches. Returns null when nothing matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : (TextView) found.get(0);
    }
}
