// Stand-in for the FairBid SDK's TSNetworkConfig (com.fyber.fairbid.sdk.testsuite.data.TSNetworkConfig):
// the networks whose programmatic placements the test suite can try, those with programmatic adapters.
package com.fyber.fairbid.sdk.testsuite.data;

import com.fyber.fairbid.mediation.Network;

import java.util.Collection;
import java.util.EnumSet;

public final class TSNetworkConfig {
    public static final Collection<Network> PMN_TESTING_READY_NETWORKS = EnumSet.of(Network.FACEBOOK, Network.MINTEGRAL, Network.TAPJOY);

    private TSNetworkConfig() {
    }
}
