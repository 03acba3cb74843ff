package app;

import app.mediation.status.AdapterStatusRepository;
import app.mediation.status.NetworkTestController;
import app.messaging.MessageBus;

import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/**
 * The adapters' status and the test suite (README "The mediation library"), not a test: with the
 * host set up (MediationTest), a MessageBus callback prints what AdapterStatusRepository and the
 * marketplace adapter's NetworkTestController post.
 */
public class StatusExample extends MediationTest {

    @Test
    public void start() throws Exception {
        // Prints every one of these message ids the same way except 2, whose counts come in arg1
        // and arg2.
        for (int what : new int[] {1, 2, 4, 5, 6, 8}) {
            MessageBus.addCallback(what, message -> {
                System.out.println("MessageBus " + message.what + ": "
                        + (message.what == 2 ? message.arg1 + " unavailable of " + message.arg2 + " shown" : message.obj));
                // Returning true marks the message as handled.
                return true;
            });
        }
        AdapterStatusRepository.getInstance().checkRequirements();
        NetworkAdapter marketplace = pool.a(Network.FYBERMARKETPLACE.getCanonicalName(), false);
        // The id is added before NetworkTestController is built on this adapter.
        marketplace.getConfiguration().getPlacementIds().interstitialNames.add("1001");
        new NetworkTestController(marketplace);
        // the repository's first messages come from the executor that delivers the configuration
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
    }
}
