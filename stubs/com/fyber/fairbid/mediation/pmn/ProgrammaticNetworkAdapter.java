// Stand-in for the FairBid SDK's ProgrammaticNetworkAdapter
// (com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter): an adapter whose network bids in the
// exchange auction.
package com.fyber.fairbid.mediation.pmn;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.display.NetworkModel;

import java.util.EnumSet;

public abstract class ProgrammaticNetworkAdapter extends NetworkAdapter {
    public abstract EnumSet<Constants.AdType> getAllProgrammaticAdTypeCapabilities();

    /** The network's bidding session for the model, or null when it has none. */
    public abstract ProgrammaticSessionInfo getProgrammaticSessionInfo(NetworkModel networkModel);
}
