package app.sdk.core.monitoring.analytics.params;

/**
 * The part every analytics event carries: its id and version, when it was made, and the SDK
 * session and connection it was made in.
 */
public class BaseEventParams {
    public final int eventId;
    public final long creationTimestamp;
    public final int eventVersion;
    public final long sdkInitTimestamp;
    public final String sessionId;
    public final String connectionType;

    public BaseEventParams(int eventId, long creationTimestamp, int eventVersion, long sdkInitTimestamp, String sessionId, String connectionType) {
        this.eventId = eventId;
        this.creationTimestamp = creationTimestamp;
        this.eventVersion = eventVersion;
        this.sdkInitTimestamp = sdkInitTimestamp;
        this.sessionId = sessionId;
        this.connectionType = connectionType;
    }

    /**
     * Copies every field. All fields are final primitives or strings, so neither object can change
     * the other.
     */
    public BaseEventParams(BaseEventParams other) {
        this(other.eventId, other.creationTimestamp, other.eventVersion, other.sdkInitTimestamp, other.sessionId, other.connectionType);
    }
}
