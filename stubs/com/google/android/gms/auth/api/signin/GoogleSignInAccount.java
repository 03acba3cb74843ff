// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignInAccount): the
// account a stand-in sign-in hands back, made from the e-mail set in GoogleSignIn.setStandInAccount.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.net.Uri;

import com.google.android.gms.common.api.Scope;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class GoogleSignInAccount {

    private final String email;
    private final String serverAuthCode;
    private final Set<Scope> grantedScopes;
    private final String id;

    GoogleSignInAccount(String email, String serverAuthCode, String[] scopes) {
        this.email = email;
        this.serverAuthCode = serverAuthCode;
        Set<Scope> granted = new LinkedHashSet<>();
        granted.add(new Scope("openid"));
        granted.add(new Scope("profile"));
        granted.add(new Scope("email"));
        for (String s : scopes) {
            granted.add(new Scope(s));
        }
        this.grantedScopes = Collections.unmodifiableSet(granted);
        // The same e-mail always gives the same numeric account id.
        this.id = String.valueOf(UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() & Long.MAX_VALUE);
    }

    /**
     * Always false in this stub; Google Sign-In reports whether the account's ID token has
     * expired.
     */
    public boolean isExpired() {
        return false;
    }

    /** "gp:" + the e-mail when the options asked for a server auth code, else null. */
    public String getServerAuthCode() {
        return serverAuthCode;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return getGivenName();
    }

    public String getGivenName() {
        int at = email.indexOf('@');
        return at > 0 ? email.substring(0, at) : email;
    }

    public String getFamilyName() {
        return "";
    }

    public String getId() {
        return id;
    }

    public Account getAccount() {
        return new Account(email, "com.google");
    }

    public Set<Scope> getGrantedScopes() {
        return grantedScopes;
    }

    /** A local content URI; nothing serves it. */
    public Uri getPhotoUrl() {
        return Uri.parse("content://com.google.android.gms.auth.api.signin.standin/photo/" + id);
    }
}
