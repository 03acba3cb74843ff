/*
 * Holds one network adapter's status. Fixed fields are copied from the adapter at construction,
 * and mutable fields are overwritten by the status repository as configurations load and
 * requirement checks run. isAvailable folds these into one verdict.
 */
package app.mediation.status;

import app.mediation.result.IntegrationError;

import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Represents the integration and processing status for network adapter.
 */
public final class AdapterState {
    /**
     * Used by the repository both for visibility (configured or on board) and as one of the
     * availability conditions.
     */
    public final boolean onBoard;
    public final IntegrationError disabledReason;

    public final String marketingName;
    public final int iconResource;
    public final int instanceNameResource;

    public final String marketingVersion;
    public final Network network;

    /**
     * Cleared before each configuration is applied, so an adapter missing from the new pool ends
     * up unconfigured.
     */
    public boolean configured = false;
    /**
     * The list fields start as empty lists and are replaced whole by the repository's checks, not
     * appended to.
     */
    public List<String> missingPermissions = Collections.emptyList();
    public List<String> missingActivities = Collections.emptyList();
    public List<String> credentialsInfo = Collections.emptyList();
    /**
     * Defaults to false, so a state counts as unavailable until a configuration load reports
     * credentials.
     */
    public boolean credentialsAvailable;

    public boolean testMode = false;
    public boolean ready = false;

    public AdapterState(boolean isOnBoard,
                        IntegrationError disabledReason,
                        Network network,
                        String marketingName,
                        Class<? extends NetworkAdapter> adapter,
                        int iconResource,
                        String marketingVersion,
                        int instanceNameResource) {
        this.onBoard = isOnBoard;
        this.disabledReason = disabledReason;
        this.marketingName = marketingName;
        this.iconResource = iconResource;
        this.marketingVersion = marketingVersion;
        this.network = network;
        this.instanceNameResource = instanceNameResource;
    }

    public boolean hasMissingActivities() {
        return !this.missingActivities.isEmpty();
    }

    public boolean hasMissingPermissions() {
        return !this.missingPermissions.isEmpty();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * All four conditions must hold, and missing permissions play no part. For example,
     * configured, on board and no missing activities, but no credentials, gives false.
     */
    public boolean isAvailable() {
        return configured && onBoard && !hasMissingActivities() && credentialsAvailable;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }
}
