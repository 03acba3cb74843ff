// Stand-in for the TapResearch SDK (com.tapr.sdk): placement listener.
package com.tapr.sdk;

public interface PlacementListener {
    void onPlacementReady(TRPlacement placement);
}
