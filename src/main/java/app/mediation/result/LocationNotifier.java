/*
 * Task that, when run, passes the Location given at construction to a consumer held by the
 * listener, so that delivery can be handed to any executor or thread.
 */
package app.mediation.result;

import android.location.Location;

import com.fyber.fairbid.mediation.LocationProvider;

public class LocationNotifier implements Runnable {
    public final LocationProvider.a_2 listener;

    public final Location location;

    public LocationNotifier(LocationProvider.a_2 listener, Location location) {
        this.listener = listener;
        this.location = location;
    }

    @Override
    public void run() {
        listener.a.accept(location);
    }
}
