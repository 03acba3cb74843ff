/*
 * Each test configures one network adapter with adapter(), which also registers it and so replaces
 * the manager, pool and config the base class keeps. It then starts the adapter with start()
 * before any fetch. Full-screen cases go through fullScreen, which fetches and shows through the
 * adapter itself. Banner cases go through banner, which fetches with performNetworkFetch, shows
 * the cached ad and clicks its view. The remaining tests cover a failing show, an unavailable
 * banner instance, a missing setting, and one auction whose programmatic result TapjoyAdapter
 * shows.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;

import app.MediationTest;
import app.adapters.facebook.FacebookAdapter;
import app.adapters.inmobi.AppLovinAdapter;
import app.adapters.inmobi.InMobiAdapter;
import app.adapters.inmobi.MintegralAdapter;
import app.adapters.inmobi.TapjoyAdapter;
import app.adapters.inmobi.UnityAdsAdapter;
import app.adapters.inmobi.VerizonAdapter;
import app.adapters.inmobi.VungleAdapter;
import app.cache.banner.CachedBannerAd;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.banner.BannerWrapper;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants.AdType;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterConfiguration;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static com.mz.earn.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The network adapters as the host runs them (MediationTest's host): each configured and registered
 * in the AdapterPool of the MediationManager, started, fetching one ad type through its SDK
 * stand-in and showing it; the Audience Network ones through FacebookAdapter's caches.
 */
public class NetworkAdaptersTest extends MediationTest {

    @Test
    public void appLovinShowsRewarded() throws Exception {
        // The instance id given to adapter() is the only name configured for the ad type, and
        // fullScreen fetches and shows that same id.
        fullScreen(adapter(new AppLovinAdapter(), AdType.REWARDED, "zone-1", "sdk_key", "key"), AdType.REWARDED, "zone-1");
    }

    @Test
    public void mintegralShowsInterstitial() throws Exception {
        fullScreen(adapter(new MintegralAdapter(), AdType.INTERSTITIAL, "unit-1", "app_id", "1", "app_key", "k"), AdType.INTERSTITIAL, "unit-1");
    }

    @Test
    public void mintegralShowFailureFailsTheDisplay() throws Exception {
        // Both fetches use unit-1 even though it is configured only for interstitials.
        // performNetworkFetch is called directly, not fetch.
        MintegralAdapter mintegral = adapter(new MintegralAdapter(), AdType.INTERSTITIAL, "unit-1", "app_id", "1", "app_key", "k");
        start(mintegral);
        MintegralAdapter.CachedInterstitialVideoAd interstitial = (MintegralAdapter.CachedInterstitialVideoAd)
                await(mintegral.performNetworkFetch(options(mintegral.getCanonicalName(), AdType.INTERSTITIAL, "unit-1"))).cachedAd;
        MintegralAdapter.CachedRewardedVideoAd rewarded = (MintegralAdapter.CachedRewardedVideoAd)
                await(mintegral.performNetworkFetch(options(mintegral.getCanonicalName(), AdType.REWARDED, "unit-1"))).cachedAd;
        // Setting showFailure on each ad's handler makes its show fail, and the test expects that
        // failure to complete adDisplayedListener false.
        interstitial.state.interstitialHandler.showFailure = "show failed";
        rewarded.state.rewardedHandler.showFailure = "show failed";
        assertFalse(await(interstitial.show(new MediationRequest(AdType.INTERSTITIAL, 1)).adDisplayedListener));
        assertFalse(await(rewarded.show(new MediationRequest(AdType.REWARDED, 1)).adDisplayedListener));
    }

    @Test
    public void tapjoyShowsRewarded() throws Exception {
        fullScreen(adapter(new TapjoyAdapter(), AdType.REWARDED, "video-1", "sdk_key", "key"), AdType.REWARDED, "video-1");
    }

    @Test
    public void unityAdsShowsRewarded() throws Exception {
        fullScreen(adapter(new UnityAdsAdapter(), AdType.REWARDED, "rewardedVideo", "game_id", "1234"), AdType.REWARDED, "rewardedVideo");
    }

    @Test
    public void unityAdsBannerOfAnUnavailablePlacementFails() throws Exception {
        UnityAdsAdapter unity = adapter(new UnityAdsAdapter(), AdType.BANNER, "banner", "game_id", "1234");
        start(unity);
        // The adapter is configured with the instance banner but fetched with banner-2, which must
        // fail with UNAVAILABLE rather than return an ad.
        DisplayableFetchResult fetched = await(unity.performNetworkFetch(options(unity.getCanonicalName(), AdType.BANNER, "banner-2")));
        assertEquals(RequestFailure.UNAVAILABLE, fetched.fetchFailure.a);
    }

    @Test
    public void vungleShowsRewarded() throws Exception {
        fullScreen(adapter(new VungleAdapter(), AdType.REWARDED, "PLACEMENT1", "app_id", "app"), AdType.REWARDED, "PLACEMENT1");
    }

    @Test
    public void inMobiShowsInterstitial() throws Exception {
        fullScreen(adapter(new InMobiAdapter(), AdType.INTERSTITIAL, "1001", "account_id", "acc"), AdType.INTERSTITIAL, "1001");
    }

    @Test
    public void audienceNetworkInterstitialCacheShowsAndCloses() throws Exception {
        // FacebookAdapter takes no settings here; only the instance id is configured.
        fullScreen(adapter(new FacebookAdapter(), AdType.INTERSTITIAL, "1_2"), AdType.INTERSTITIAL, "1_2");
    }

    @Test
    public void audienceNetworkRewardedCacheShowsAndRewards() throws Exception {
        fullScreen(adapter(new FacebookAdapter(), AdType.REWARDED, "1_3"), AdType.REWARDED, "1_3");
    }

    @Test
    public void audienceNetworkBannerCacheIsShownAndClicked() throws Exception {
        banner(adapter(new FacebookAdapter(), AdType.BANNER, "1_4"), "1_4");
    }

    @Test
    public void verizonBannerIsShownAndClicked() throws Exception {
        banner(adapter(new VerizonAdapter(), AdType.BANNER, "banner-1", "site_id", "site"), "banner-1");
    }

    @Test
    public void inMobiBannerIsShownAndClicked() throws Exception {
        banner(adapter(new InMobiAdapter(), AdType.BANNER, "2002", "account_id", "acc"), "2002");
    }

    @Test
    public void missingConfigurationIsRefused() throws Exception {
        // No settings are given, so onInit must refuse because the SDK key is missing.
        NetworkAdapter adapter = adapter(new TapjoyAdapter(), AdType.REWARDED, "video-1");
        try {
            // onInit is called directly, not through start(), so the ConfigurationError reaches
            // the test.
            adapter.onInit();
            fail("no configuration error");
        } catch (NetworkAdapter.ConfigurationError e) {
            assertEquals("No SDK Key for Tapjoy", e.getMessage());
        }
        // Even after the refused init, fetch completes with a CONFIGURATION_ERROR failure instead
        // of throwing.
        assertEquals("CONFIGURATION_ERROR", await(adapter.fetch(options(adapter.getCanonicalName(), AdType.REWARDED, "video-1"))).getFetchFailure().a.name());
    }

    @Test
    public void programmaticFillLoadsTheExchangeMarkup() throws Exception {
        TapjoyAdapter tapjoy = adapter(new TapjoyAdapter(), AdType.REWARDED, "video-1", "sdk_key", "key");
        // Replaces the configuration adapter() set. It keeps the sdk_key and the placement ids,
        // and adds a third-argument list holding video-1.
        tapjoy.setConfiguration(new AdapterConfiguration(Collections.singletonMap("sdk_key", "key"), tapjoy.getConfiguration().getPlacementIds(), Collections.singletonList("video-1")));
        start(tapjoy);
        Placement placement = placement(1001, AdType.REWARDED);
        // The model uses ad unit 7, the id MediationTest.placement gives the placement's ad unit,
        // and instance video-1, matching the configuration above.
        NetworkModel model = new NetworkModel("tapjoy", 3, AdType.REWARDED, NetworkModel.a_2.PROGRAMMATIC_MEDIATION, 7, "video-1",
                Collections.emptyList(), new HashMap<>(), 0.5, new HashMap<>());
        MediationRequest request = new MediationRequest(AdType.REWARDED, 1001);
        NetworkResult result = await(agent(placement, Collections.singletonList(model), 5000).requestAuction(new WaterfallAuditResult(placement, request)));

        // The exchange's programmatic reply, one cent over the empty floor, fetched by Tapjoy with its markup
        assertTrue(result.getFetchResult().isSuccess());
        assertEquals("tapjoy", result.getNetworkModel().a);
        assertEquals(0.01, result.pricingValue, 1e-9);
        // The ad is shown with the placement id the winning model reports, on the request the
        // auction ran for.
        AdDisplay display = tapjoy.show(request, AdType.REWARDED, result.getNetworkModel().getPlacementId());
        assertTrue(await(display.adDisplayedListener));
        assertTrue(await(display.rewardListener));
    }

    /** Fetches and shows a full-screen ad: displayed, closed and, for rewarded, rewarded. */
    private void fullScreen(NetworkAdapter adapter, AdType adType, String instanceId) throws Exception {
        start(adapter);
        FetchResult fetched = await(adapter.fetch(options(adapter.getCanonicalName(), adType, instanceId)));
        // The FetchResult's text is the assertion message, so a failing fetch shows its reason.
        assertTrue(String.valueOf(fetched), fetched.isSuccess());
        // Unlike banner, the show goes through the adapter with the ad type and instance id rather
        // than through a cached ad.
        AdDisplay display = adapter.show(new MediationRequest(adType, 1), adType, instanceId);
        assertTrue(await(display.adDisplayedListener));
        assertTrue(await(display.closeListener));
        // Only rewarded ads await rewardListener; interstitial displays are not checked for it.
        if (adType == AdType.REWARDED) {
            assertTrue(await(display.rewardListener));
        }
    }

    /** Fetches a banner, shows it and taps it: displayed with its view, then clicked. */
    private void banner(NetworkAdapter adapter, String instanceId) throws Exception {
        start(adapter);
        // The fetchFailure text is the assertion message when cachedAd comes back null.
        DisplayableFetchResult fetched = await(adapter.performNetworkFetch(options(adapter.getCanonicalName(), AdType.BANNER, instanceId)));
        assertNotNull(String.valueOf(fetched.fetchFailure), fetched.cachedAd);
        AdDisplay display = fetched.cachedAd.show(new MediationRequest(AdType.BANNER, 1));
        assertTrue(await(display.adDisplayedListener));
        List<Boolean> clicks = new ArrayList<>();
        // The listener is subscribed before the click with Runnable::run, so a click event
        // published during performClick is recorded at once. waitUntil covers one published later.
        display.clickEventStream.addListener(clicks::add, Runnable::run);
        // A banner that is not a CachedBannerAd must be a BannerWrapper, or the cast fails. The
        // click goes to the view's first child when the view is a ViewGroup with children and no
        // click listener of its own; otherwise it goes to the view itself.
        View view = fetched.cachedAd instanceof CachedBannerAd ? ((CachedBannerAd) fetched.cachedAd).getAdView()
                : ((BannerWrapper) fetched.cachedAd).getRealBannerView();
        (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0 && !view.hasOnClickListeners() ? ((ViewGroup) view).getChildAt(0) : view).performClick();
        waitUntil(() -> !clicks.isEmpty());
    }

    /** The adapter configured and registered in the host's pool. */
    private <T extends NetworkAdapter> T adapter(T adapter, AdType adType, String instanceId, String... values) {
        // register rebuilds the pool from the current one plus this adapter and sets the manager
        // up again. Returning the argument keeps its concrete type for the caller.
        register(configure(adapter, adType, instanceId, values));
        return adapter;
    }

    /** Starts the adapter as the host does when the SDK starts, and lets its SDK settle. */
    private static void start(NetworkAdapter adapter) throws Exception {
        // start() must return true, and adapterStarted must complete true, before any fetch.
        assertTrue(adapter.start());
        assertTrue(await(adapter.adapterStarted));
        // Idling the main looper lets the work the adapter's SDK posted there while starting run
        // first.
        ShadowLooper.idleMainLooper();
    }
}
