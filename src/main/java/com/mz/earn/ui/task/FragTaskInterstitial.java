/*
 * Interstitial tab, titled "Il", whose getData appends eight sample interstitial cards, one per
 * platform, and then refreshes the list.
 */
package com.mz.earn.ui.task;

import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

import java.util.Random;

/**
 * 广告类型：插屏广告
 */
public class FragTaskInterstitial extends BaseFragTask {
    public static FragTaskInterstitial getInstance() {
        FragTaskInterstitial fragment = new FragTaskInterstitial();
        fragment.tabTitle = "Il";
        return fragment;
    }

    @Override
    protected void getData() {
        Random random = new Random();
        // This one random suffix is shared by all eight desc texts, while each card draws its own
        // 0 to 9999 count for the done text.
        String tempTitle = "Earn Extra 5 Rupee on you 1st invite" + random.nextInt(10000);

        // As in the banner tab, title is null, so the card title comes from the platform and
        // format; the first two cards read "Get Bouns".
        listData.add(create(AdPlatEnum.TAPJOY, AdFormatEnum.INTERSTITIAL, null, tempTitle, "Get Bouns", random.nextInt(10000) + " People Done"));
        listData.add(create(AdPlatEnum.FYBER, AdFormatEnum.INTERSTITIAL, null, tempTitle, "Get Bouns", random.nextInt(10000) + " People Done"));
        // The remaining six buttons each get a fresh 0 to 99 amount appended with no space, for
        // example "Get :RUPEE:7".
        listData.add(create(AdPlatEnum.MINTEGRAL, AdFormatEnum.INTERSTITIAL, null, tempTitle, "Get :RUPEE:" + random.nextInt(100), random.nextInt(10000) + " People Done"));
        listData.add(create(AdPlatEnum.ADMOB, AdFormatEnum.INTERSTITIAL, null, tempTitle, "Get :RUPEE:" + random.nextInt(100), random.nextInt(10000) + " People Done"));
        listData.add(create(AdPlatEnum.ADCOLONY, AdFormatEnum.INTERSTITIAL, null, tempTitle, "Get :RUPEE:" + random.nextInt(100), random.nextInt(10000) + " People Done"));
        listData.add(create(AdPlatEnum.AMAZON, AdFormatEnum.INTERSTITIAL, null, tempTitle, "Get :RUPEE:" + random.nextInt(100), random.nextInt(10000) + " People Done"));
        listData.add(create(AdPlatEnum.UNITYADS, AdFormatEnum.INTERSTITIAL, null, tempTitle, "Get :RUPEE:" + random.nextInt(100), random.nextInt(10000) + " People Done"));
        listData.add(create(AdPlatEnum.IRONSOURCE, AdFormatEnum.INTERSTITIAL, null, tempTitle, "Get :RUPEE:" + random.nextInt(100), random.nextInt(10000) + " People Done"));

        notifyDataSetChanged();
    }
}
