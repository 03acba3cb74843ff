package app.sdk.core.common.requests;

import com.fyber.fairbid.mediation.display.NetworkModel;

/**
 * One request made to a network for an ad.
 */
public class NetworkRequestInfo {
    public final NetworkModel networkModel;

    /**
     * Keeps the model itself, not a copy.
     */
    public NetworkRequestInfo(NetworkModel networkModel) {
        this.networkModel = networkModel;
    }
}
