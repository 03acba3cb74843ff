package app.sdk.core.monitoring.analytics.params;

import com.fyber.fairbid.mediation.display.NetworkModel;

/**
 * The network instance an event is about: its ad unit, network and instance id.
 */
public class AuditFailure {
    public final Integer adUnitId;
    public final String networkName;
    public final String instanceId;

    /** The instance a waterfall audit last went through, or none (all null). */
    public AuditFailure(NetworkModel networkModel) {
        // A null model gives all three fields null. The instance id is the model's placement id.
        this(networkModel != null ? networkModel.h : null, networkModel != null ? networkModel.a : null, networkModel != null ? networkModel.getPlacementId() : null);
    }

    public AuditFailure(Integer adUnitId, String networkName, String instanceId) {
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.instanceId = instanceId;
    }

    /**
     * Copies the three references. Integer and String are immutable, so the copy shares them
     * safely.
     */
    public AuditFailure(AuditFailure other) {
        this(other.adUnitId, other.networkName, other.instanceId);
    }
}
