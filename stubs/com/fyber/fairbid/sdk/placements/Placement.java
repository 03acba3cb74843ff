// Stand-in for the FairBid SDK's Placement (com.fyber.fairbid.sdk.placements.Placement): a placement of
// the app, its ad type and its ad units (the first is its default).
package com.fyber.fairbid.sdk.placements;

import app.core.mediation.config.AdUnit;

import com.fyber.fairbid.internal.Constants;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class Placement {
    public static final Placement DUMMY_PLACEMENT = new Placement(-1, "", Constants.AdType.UNKNOWN, Collections.emptyList());

    private final int id;
    private final String name;
    private final Constants.AdType adType;
    private final List<AdUnit> adUnits;

    public Placement(int id, String name, Constants.AdType adType, List<AdUnit> adUnits) {
        this.id = id;
        this.name = name;
        this.adType = adType;
        this.adUnits = adUnits;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Constants.AdType getAdType() {
        return adType;
    }

    public Iterable<AdUnit> getAdUnits() {
        return adUnits;
    }

    public DefaultAdUnit getDefaultAdUnit() {
        return new DefaultAdUnit(adUnits.isEmpty() ? null : adUnits.get(0));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Placement)) {
            return false;
        }
        Placement that = (Placement) o;
        return id == that.id && adType == that.adType && name.equals(that.name) && adUnits.equals(that.adUnits);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, adType, adUnits);
    }

    @Override
    public String toString() {
        return "Placement{" + id + ", " + name + ", " + adType + "}";
    }

    /** The placement's first ad unit, if any. */
    public static class DefaultAdUnit {
        public final AdUnit adUnit;

        public DefaultAdUnit(AdUnit adUnit) {
            this.adUnit = adUnit;
        }

        /** Its auction timeout in seconds, or null without an ad unit. */
        public Integer a() {
            return adUnit != null ? adUnit.getTimeoutSeconds() : null;
        }
    }
}
