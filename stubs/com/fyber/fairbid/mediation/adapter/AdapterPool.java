// Stand-in for the FairBid SDK's AdapterPool (com.fyber.fairbid.mediation.adapter.AdapterPool): the
// network adapters of the app, found by canonical name.
package com.fyber.fairbid.mediation.adapter;

import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdapterPool {
    private final List<NetworkAdapter> adapters;

    public AdapterPool(List<NetworkAdapter> adapters) {
        this.adapters = new ArrayList<>(adapters);
    }

    /**
     * The adapter with the canonical name, or null. With start, the adapter is also initialised and
     * started, and null is given when it can't be (no or a wrong configuration).
     */
    public NetworkAdapter a(String canonicalName, boolean start) {
        for (NetworkAdapter adapter : adapters) {
            if (adapter.getCanonicalName().equals(canonicalName)) {
                return !start || adapter.start() ? adapter : null;
            }
        }
        return null;
    }

    public List<NetworkAdapter> a() {
        return new ArrayList<>(adapters);
    }
}
