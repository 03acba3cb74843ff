// Stand-in for the Fyber offer wall SDK's entry point (com.fyber.Fyber): with(appId, activity)
// .withSecurityToken(..).withUserId(..).start(), and the Settings returned by start. No network;
// start only checks the app id, as the caller expects an IllegalArgumentException for a bad one.
package com.fyber;

import android.app.Activity;

public class Fyber {
    private static final Settings settings = new Settings();

    private final String appId;
    private String securityToken;
    private String userId;

    private Fyber(String appId) {
        this.appId = appId;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId);
    }

    public Fyber withSecurityToken(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    public Fyber withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Settings start() {
        if (appId == null || appId.trim().isEmpty()) {
            throw new IllegalArgumentException("App id cannot be null or empty");
        }
        return settings;
    }

    public static class Settings {
        public enum UIStringIdentifier {
            GENERIC_ERROR
        }

        private Settings() {
        }

        /**
         * The flag is ignored in this stub, unlike Fyber, where it controls the reward
         * notification.
         */
        public Settings notifyUserOnReward(boolean notify) {
            return this;
        }

        public Settings closeOfferWallOnRedirect(boolean close) {
            return this;
        }

        public Settings addParameter(String key, String value) {
            return this;
        }

        public Settings setCustomUIString(UIStringIdentifier identifier, String text) {
            return this;
        }
    }
}
