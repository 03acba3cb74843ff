// Stand-in for the Mintegral SDK (com.mintegral.msdk.mtgbid.out): the buyer uid a mediator sends
// to its auction, made on first use and kept for the process.
package com.mintegral.msdk.mtgbid.out;

import android.content.Context;

import java.util.UUID;

public class BidManager {
    private static String buyerUid;

    private BidManager() {
    }

    public static synchronized String getBuyerUid(Context context) {
        if (buyerUid == null) {
            buyerUid = UUID.randomUUID().toString();
        }
        return buyerUid;
    }
}
