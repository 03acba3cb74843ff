/*
 * Fills the shared list with eight interstitial-ad rows, one per platform, each time getData runs,
 * replacing the previous rows. Numbers are drawn anew on every call, so each refresh shows new
 * values. hasMoreRecord is never called, so moreRecord stays true and every load-more rebuilds the
 * same eight rows.
 */
package com.mz.earn.ui.earn;

import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

import java.util.Random;

public class FragEarnDaily extends FragEarnBase {

    public static FragEarnDaily getInstance() {
        return new FragEarnDaily();
    }

    @Override
    protected void getData() {
        // Clearing first makes load-more replace the list instead of appending a second set of
        // rows.
        listData.clear();
        Random random = new Random();
        // One random number is put into the description shared by all rows. Each row then draws
        // its own done count from 0 to 9999, and for the last six rows a rupee amount from 0 to
        // 99.
        String listDesc = "Earn Extra 5 Rupee on you 1st invite"+random.nextInt(10000);
        listData.add(create(AdPlatEnum.TAPJOY, AdFormatEnum.INTERSTITIAL, null, listDesc, "Get Bouns", random.nextInt(10000) + " People Done"));
        listData.add(create(AdPlatEnum.FYBER, AdFormatEnum.INTERSTITIAL, null, listDesc, "Get Bouns", random.nextInt(10000) + " People Done"));
        listData.add(create(AdPlatEnum.MINTEGRAL, AdFormatEnum.INTERSTITIAL, null, listDesc, "Get :RUPEE:" + random.nextInt(100), random.nextInt(10000) + " People Done"));
        listData.add(create(AdPlatEnum.ADMOB, AdFormatEnum.INTERSTITIAL, null, listDesc, "Get :RUPEE:" + random.nextInt(100), random.nextInt(10000) + " People Done"));
        listData.add(create(AdPlatEnum.ADCOLONY, AdFormatEnum.INTERSTITIAL, null, listDesc, "Get :RUPEE:" + random.nextInt(100), random.nextInt(10000) + " People Done"));
        listData.add(create(AdPlatEnum.AMAZON, AdFormatEnum.INTERSTITIAL, null, listDesc, "Get :RUPEE:" + random.nextInt(100), random.nextInt(10000) + " People Done"));
        listData.add(create(AdPlatEnum.UNITYADS, AdFormatEnum.INTERSTITIAL, null, listDesc, "Get :RUPEE:" + random.nextInt(100), random.nextInt(10000) + " People Done"));
        listData.add(create(AdPlatEnum.IRONSOURCE, AdFormatEnum.INTERSTITIAL, null, listDesc, "Get :RUPEE:" + random.nextInt(100), random.nextInt(10000) + " People Done"));
        notifyDataSetChanged();
    }

}
