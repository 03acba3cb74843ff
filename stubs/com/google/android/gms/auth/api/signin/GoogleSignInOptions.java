// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignInOptions): what the
// app asks of a sign-in (server auth code, ID token, e-mail, extra scopes).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleSignInOptions {

    /**
     * Here the default asks for no scope, unlike Google Sign-In, whose default asks for the user
     * ID and basic profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, null, false, new LinkedHashSet<>());

    final String serverAuthCodeClientId;
    final String idTokenClientId;
    final boolean email;
    final Set<Scope> scopes;

    private GoogleSignInOptions(String serverAuthCodeClientId, String idTokenClientId, boolean email, Set<Scope> scopes) {
        this.serverAuthCodeClientId = serverAuthCodeClientId;
        this.idTokenClientId = idTokenClientId;
        this.email = email;
        this.scopes = scopes;
    }

    public static final class Builder {

        private String serverAuthCodeClientId;
        private String idTokenClientId;
        private boolean email;
        private final Set<Scope> scopes;

        public Builder(GoogleSignInOptions options) {
            serverAuthCodeClientId = options.serverAuthCodeClientId;
            idTokenClientId = options.idTokenClientId;
            email = options.email;
            scopes = new LinkedHashSet<>(options.scopes);
        }

        /**
         * Any ID is kept, here and in requestIdToken; Google Sign-In rejects an empty ID or two
         * different ones.
         */
        public Builder requestServerAuthCode(String serverClientId) {
            serverAuthCodeClientId = serverClientId;
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            idTokenClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public Builder requestScopes(Scope scope) {
            scopes.add(scope);
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverAuthCodeClientId, idTokenClientId, email, new LinkedHashSet<>(scopes));
        }
    }
}
