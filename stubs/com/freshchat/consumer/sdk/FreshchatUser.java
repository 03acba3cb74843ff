// Stand-in for the Freshchat SDK (com.freshchat.consumer.sdk.FreshchatUser): the chat user's details,
// kept in memory.
package com.freshchat.consumer.sdk;

public class FreshchatUser {

    private String email;
    String externalId;
    String restoreId;

    public FreshchatUser setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getRestoreId() {
        return restoreId;
    }
}
