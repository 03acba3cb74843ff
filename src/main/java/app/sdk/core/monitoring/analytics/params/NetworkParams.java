package app.sdk.core.monitoring.analytics.params;

import java.util.List;

/**
 * One network's integration state, as sent in an event's networks list.
 */
public class NetworkParams {
    /**
     * Every field is public and mutable. Each starts as null or false until set.
     */
    public List<String> traditionalTypes;
    public List<String> programmaticTypes;
    public boolean sdkIntegrated;
    public boolean configured;
    public boolean credentialsReceived;
    public String name;
    public String version;
    public boolean activitiesFound;
    public boolean permissionsFound;
    public boolean securityConfigFound;
}
