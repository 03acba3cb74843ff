// Stand-in for the Facebook SDK (com.facebook.AccessToken): the token a stand-in login hands out
// ("fb:" + the user's e-mail); the current one is kept in memory for the life of the process.
package com.facebook;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

public final class AccessToken {

    private static volatile AccessToken current;

    private final String token;
    private final String applicationId;
    private final String userId;
    private final Set<String> permissions;
    private final Set<String> declinedPermissions;
    private final Date expires;
    private final Date lastRefresh;
    private final Date dataAccessExpirationTime;

    public AccessToken(String email, Set<String> permissions) {
        long now = System.currentTimeMillis();
        this.token = "fb:" + email;
        this.applicationId = "standin";
        // The user id comes from a name-based UUID of the e-mail, so one e-mail always gives one
        // id; the real SDK gets the user id from Facebook.
        this.userId = String.valueOf(UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() & Long.MAX_VALUE);
        this.permissions = Collections.unmodifiableSet(permissions);
        this.declinedPermissions = Collections.emptySet();
        this.lastRefresh = new Date(now);
        this.expires = new Date(now + 60L * 24 * 3600 * 1000);
        this.dataAccessExpirationTime = new Date(now + 90L * 24 * 3600 * 1000);
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Set by a successful stand-in login; null logs out. */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }

    public String getToken() {
        return token;
    }

    /**
     * A fixed value here; a real token carries the Facebook app id.
     */
    public String getApplicationId() {
        return applicationId;
    }

    public String getUserId() {
        return userId;
    }

    public Date getDataAccessExpirationTime() {
        return dataAccessExpirationTime;
    }

    public Set<String> getDeclinedPermissions() {
        return declinedPermissions;
    }

    public Date getExpires() {
        return expires;
    }

    public Date getLastRefresh() {
        return lastRefresh;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    /** Where the token came from. */
    public String getSource() {
        return "STANDIN";
    }
}
