// Stand-in for the FairBid SDK's LocationProvider (com.fyber.fairbid.mediation.LocationProvider): a_2 is
// a request for the device location, whose consumer a receives it.
package com.fyber.fairbid.mediation;

import android.location.Location;

import app.mediation.functional.ValueConsumer;

public class LocationProvider {
    public static class a_2 {
        public final ValueConsumer<Location> a;

        public a_2(ValueConsumer<Location> consumer) {
            this.a = consumer;
        }
    }
}
