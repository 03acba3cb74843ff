package app.core.mediation.config;

import com.fyber.fairbid.mediation.display.NetworkModel;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * One ad unit of a placement: its networks and its settings ("timeout" in seconds for its auction,
 * "endpoint" for the exchange it auctions on).
 */
public class AdUnit {
    /**
     * Placeholder unit: id -1, no networks, empty settings, inactive. Its timeout is the default
     * 10 and its endpoint is null.
     */
    public static final AdUnit empty = new AdUnit(-1, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), new JSONObject(), false);

    public final int unitId;
    public final List<String> demandSources;
    public final List<NetworkModel> networkModels;
    public final JSONObject settings;
    public final boolean active;
    public final String defaultEndpoint;

    /** The third list is read nowhere in the library, so it is not kept. */
    public AdUnit(int unitId, List<String> demandSources, List<?> others, List<NetworkModel> networkModels, JSONObject settings, boolean active) {
        this.unitId = unitId;
        this.demandSources = demandSources;
        this.networkModels = networkModels;
        this.settings = settings;
        this.active = active;
        // Null when settings has no "endpoint" key.
        this.defaultEndpoint = settings.optString("endpoint", null);
    }

    public int getTimeoutSeconds() {
        // Seconds. Falls back to 10 when settings has no usable "timeout".
        return settings.optInt("timeout", 10);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdUnit)) {
            return false;
        }
        AdUnit that = (AdUnit) o;
        // JSONObject does not override equals, so settings are compared by their JSON text.
        // defaultEndpoint comes from settings, so it needs no check of its own.
        return unitId == that.unitId && active == that.active && demandSources.equals(that.demandSources)
                && networkModels.equals(that.networkModels) && settings.toString().equals(that.settings.toString());
    }

    @Override
    public int hashCode() {
        // Hashes the same settings text equals compares, so equal units hash alike.
        return Objects.hash(unitId, demandSources, networkModels, settings.toString(), active);
    }
}
