// Stand-in for the ironSource SDK's placement (com.ironsource.mediationsdk.model.Placement):
// only getPlacementName.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }

    public String getPlacementName() {
        return placementName;
    }
}
