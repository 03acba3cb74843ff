// Stand-in for the Freshchat SDK (com.freshchat.consumer.sdk.Freshchat): no chat service. The user is
// kept in memory; identifying a user with no restore id makes one and announces it, as the real SDK
// does, with the local broadcast "com.freshchat.consumer.sdk.UserRestoreIdGenerated" on the main thread.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;

import java.util.UUID;

public class Freshchat {

    private static final String ACTION_USER_RESTORE_ID_GENERATED = "com.freshchat.consumer.sdk.UserRestoreIdGenerated";
    private static Freshchat instance;

    private final Context context;
    private FreshchatConfig config;
    private FreshchatUser user = new FreshchatUser();

    private Freshchat(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat(context);
        }
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public Freshchat setUser(FreshchatUser user) throws MethodNotAllowedException {
        checkInit();
        this.user = user;
        return this;
    }

    public void identifyUser(String externalId, String restoreId) throws MethodNotAllowedException {
        checkInit();
        user.externalId = externalId;
        if (!TextUtils.isEmpty(restoreId)) {
            user.restoreId = restoreId;
            return;
        }
        user.restoreId = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(() -> LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent(ACTION_USER_RESTORE_ID_GENERATED)));
    }

    /** Forgets the user, as on logout. */
    public static void resetUser(Context context) {
        getInstance(context).user = new FreshchatUser();
    }

    private void checkInit() throws MethodNotAllowedException {
        if (config == null) {
            throw new MethodNotAllowedException("Freshchat.init has not been called");
        }
    }
}
