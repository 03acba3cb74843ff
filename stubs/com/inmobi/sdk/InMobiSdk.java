// Stand-in for the InMobi SDK's entry point (com.inmobi.sdk.InMobiSdk), 7.x: init with the account
// id and the SDK version. Ads load only after an init with an account id. No network.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InMobiSdk {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static volatile String accountId;

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId) {
        if (!TextUtils.isEmpty(accountId)) {
            InMobiSdk.accountId = accountId;
        }
    }

    public static boolean isInitialized() {
        return accountId != null;
    }

    public static String getVersion() {
        return "7.5.3";
    }
}
