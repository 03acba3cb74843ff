/*
 * Checks the status and test-suite messages that AdapterStatusRepository and NetworkTestController
 * post on the MessageBus, using TestAdapter instances registered through MediationTest's register.
 * Each test subscribes record to a set of message codes, and waitFor then polls the main looper
 * until enough messages have arrived. record flattens every message into one string in arrived, so
 * a whole sequence can be compared with a single assertEquals. The repository singleton is cleared
 * before every test, so each test builds its own from the adapters it registers.
 */
package app.mediation.status;

import android.os.Message;
import android.util.Pair;

import app.MediationTest;
import app.messaging.MessageBus;
import app.network.names.AdNetworkNames;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Constants.AdType;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterConfiguration;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.mz.earn.ui.start.FirstActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** L7: the adapters' status messages and the test suite, with the host's pool set up as the SDK's runtime does (MediationTest). */
public class AdapterStatusTest extends MediationTest {
    /** What arrived on the MessageBus: "what arg1/arg2 obj". */
    private final List<String> arrived = new ArrayList<>();

    @Before
    public void newRepository() {
        // Clearing the static instance forces getInstance to build a new repository from this
        // test's adapters instead of reusing one from an earlier test.
        AdapterStatusRepository.instance = null;
    }

    @Test
    public void statusOfAConfiguredAndAnUnconfiguredAdapter() throws Exception {
        // The codes are listened for before the repository is created, so none of its first
        // messages are missed.
        listen(1, 2, 6);
        // Tapjoy gets a configuration with empty placement names and Vungle gets none at all,
        // which is what separates configured from unconfigured in the first message.
        register(new TestAdapter(Network.TAPJOY, new AdNetworkNames()), new TestAdapter(Network.VUNGLE, null));
        AdapterStatusRepository repository = AdapterStatusRepository.getInstance();
        waitFor(3);
        // Message 2 carries a count pair in arg1 and arg2, rendered as 1/2; message 6 arrives with
        // nothing after its code.
        assertEquals(Arrays.asList("1 [Tapjoy configured available, Vungle unconfigured unavailable]", "2 1/2", "6 "), arrived);

        // FirstActivity and INTERNET are found in the app, so only the second entry of each
        // adapter list is reported as missing.
        repository.checkRequirements();
        // Five messages in all: the three above plus two more, and index 4 is code 2 with its
        // count now at 2/2.
        waitFor(5);
        assertEquals(Arrays.asList("com.example.network.AdActivity"), repository.findStatusByName("Tapjoy").missingActivities);
        assertEquals(Arrays.asList("android.permission.RECORD_AUDIO"), repository.findStatusByName("Tapjoy").missingPermissions);
        assertEquals("2 2/2", arrived.get(4));
    }

    @Test
    public void testSuiteFetchesAndShowsAPlacement() throws Exception {
        // One interstitial placement name, ts-1, gives the controller one pending placement of
        // type INTERSTITIAL.
        AdNetworkNames names = new AdNetworkNames();
        names.interstitialNames.add("ts-1");
        register(new TestAdapter(Network.TAPJOY, names));
        // Here the listener is added after register but before forNetwork, whose messages 4, 5 and
        // 8 are expected next.
        listen(4, 5, 8);
        NetworkTestController controller = NetworkTestController.forNetwork("Tapjoy");
        waitFor(3);
        // Code 4 lists the pending placements, code 5 an empty list, and code 8 the adapter's
        // test-mode pair as Pair's toString prints it.
        assertEquals(Arrays.asList("4 Tapjoy: [ts-1 INTERSTITIAL]", "5 Tapjoy: []", "8 Pair{Test mode true}"), arrived);

        NetworkTestController.PlacementMetadata placement = controller.pendingPlacements.get(0);
        // The 5 s timeout keeps a future that never completes from hanging the test.
        assertTrue(controller.fetch(placement).get(5, TimeUnit.SECONDS).isSuccess());
        AdDisplay display = controller.show(placement);
        // The SUCCESS event that the cached ad's show sends is expected to complete
        // adDisplayedListener with true.
        assertTrue(display.adDisplayedListener.get(5, TimeUnit.SECONDS));
    }

    private void listen(int... messages) {
        for (int what : messages) {
            MessageBus.addCallback(what, this::record);
        }
    }

    /**
     * A List obj is read as AdapterState items, each turned into its name plus configured or
     * unconfigured and available or unavailable, so a configured, available Tapjoy becomes Tapjoy
     * configured available. A Pair whose second is a List becomes its first, a colon, and the
     * placement ids with their ad types. Any other obj is kept as it is.
     */
    private boolean record(Message message) {
        Object obj = message.obj;
        if (obj instanceof List) {
            List<String> states = new ArrayList<>();
            for (AdapterState state : (List<AdapterState>) obj) {
                states.add(state.marketingName + (state.configured ? " configured" : " unconfigured")
                        + (state.isAvailable() ? " available" : " unavailable"));
            }
            obj = states;
        } else if (obj instanceof Pair && ((Pair<?, ?>) obj).second instanceof List) {
            List<String> placements = new ArrayList<>();
            for (Object metadata : (List<?>) ((Pair<?, ?>) obj).second) {
                NetworkTestController.PlacementMetadata placement = (NetworkTestController.PlacementMetadata) metadata;
                placements.add(placement.placementId + " " + placement.adType);
            }
            obj = ((Pair<?, ?>) obj).first + ": " + placements;
        }
        // Code 2 is printed from its arguments rather than obj, so arg1 1 and arg2 2 give "2 1/2";
        // a null obj leaves only the code and a space.
        arrived.add(message.what + " " + (message.what == 2 ? message.arg1 + "/" + message.arg2 : obj == null ? "" : obj));
        return true;
    }

    /**
     * Returns quietly after 5 s even when fewer than count messages came, so the assertion that
     * follows reports the shortfall.
     */
    private void waitFor(int count) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (arrived.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * A network's adapter as the host's pool holds it (the networks' own adapters are not in the
     * build yet): it needs one activity the app declares and one it lacks, a permission the app asks
     * for and one it doesn't; it fetches an ad that displays when shown.
     */
    static class TestAdapter extends NetworkAdapter {
        private final Network network;

        /**
         * With null placements setConfiguration is never called, which is how the unconfigured
         * adapter is built.
         */
        TestAdapter(Network network, AdNetworkNames placements) {
            this.network = network;
            if (placements != null) {
                setConfiguration(new AdapterConfiguration(Collections.emptyMap(), placements, Collections.emptyList()));
            }
        }

        @Override public Network getNetwork() { return network; }
        /**
         * The first entry is the app's own FirstActivity, and the second is a class name the app
         * does not declare.
         */
        @Override public List<String> getActivities() { return Arrays.asList(FirstActivity.class.getName(), "com.example.network.AdActivity"); }
        /**
         * INTERNET is expected to be granted, while RECORD_AUDIO is the permission reported
         * missing.
         */
        @Override public List<String> getPermissions() { return Arrays.asList("android.permission.INTERNET", "android.permission.RECORD_AUDIO"); }
        @Override public boolean areCredentialsAvailable() { return true; }
        @Override public List<String> getCredentialsInfo() { return Collections.emptyList(); }
        /**
         * Only INTERSTITIAL is supported, and the configured set is the same set.
         */
        @Override public EnumSet<AdType> getAllAdTypeCapabilities() { return EnumSet.of(AdType.INTERSTITIAL); }
        @Override public EnumSet<AdType> getConfiguredAdTypeCapabilities() { return getAllAdTypeCapabilities(); }
        @Override public int getIconResource() { return 0; }
        @Override public String getMarketingVersion() { return "1.0"; }
        @Override public boolean hasTestMode() { return true; }
        @Override public Pair<String, Boolean> getTestModeState() { return new Pair<>("Test mode", true); }
        @Override public void muteAdsOnStart(boolean mute) { }
        @Override public void onInit() { }
        @Override public void onStart() { }
        @Override public boolean onBackPressed() { return false; }
        @Override public void setGdprConsent(int consent) { }

        /**
         * Returns a future that is already set, holding a cached ad that always reports itself
         * available and whose show sends SUCCESS on a new display right away.
         */
        @Override
        public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions options) {
            SettableFuture<DisplayableFetchResult> fetched = SettableFuture.create();
            fetched.set(new DisplayableFetchResult(new CachedAd() {
                @Override public boolean isAvailable() { return true; }

                @Override
                public AdDisplay show(MediationRequest request) {
                    AdDisplay display = AdDisplay.newBuilder().build();
                    display.displayEventStream.sendEvent(DisplayResult.SUCCESS);
                    return display;
                }
            }));
            return fetched;
        }
    }
}
