/*
 * Shows eight rewarded-video rows, one per platform, built the same way as the other earn tabs.
 * Each getData call clears the list and rebuilds it, and paging never ends because hasMoreRecord
 * is not used.
 */
package com.mz.earn.ui.earn;

import androidx.fragment.app.Fragment;

import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

import java.util.Random;

public class FragEarnHot extends FragEarnBase {

    public static Fragment getInstance() {
        return new FragEarnHot();
    }

    @Override
    protected void getData() {
        listData.clear();
        Random random = new Random();
        // A single draw from 0 to 9999 feeds both the description and every row's done count. If
        // 4821 is drawn, every row shows "4821 People Done".
        int toInt = random.nextInt(10000);
        String listDesc = "Earn Extra 5 Rupee on you 1st invite"+toInt;
        listData.add(create(AdPlatEnum.TAPJOY, AdFormatEnum.REWARDED_VIDEO, null, listDesc, "Get Bonus", toInt + " People Done"));
        listData.add(create(AdPlatEnum.MINTEGRAL, AdFormatEnum.REWARDED_VIDEO, null, listDesc, "Get :RUPEE: 35", toInt + " People Done"));
        listData.add(create(AdPlatEnum.ADMOB, AdFormatEnum.REWARDED_VIDEO, null, listDesc, "Get :RUPEE: 35", toInt + " People Done"));
        listData.add(create(AdPlatEnum.ADCOLONY, AdFormatEnum.REWARDED_VIDEO, null, listDesc, "Get :RUPEE: 35", toInt + " People Done"));
        listData.add(create(AdPlatEnum.AMAZON, AdFormatEnum.REWARDED_VIDEO, null, listDesc, "Get :RUPEE: 35", toInt + " People Done"));
        listData.add(create(AdPlatEnum.UNITYADS, AdFormatEnum.REWARDED_VIDEO, null, listDesc, "Get :RUPEE: 35", toInt + " People Done"));
        listData.add(create(AdPlatEnum.FYBER, AdFormatEnum.REWARDED_VIDEO, null, listDesc, "Get :RUPEE: 35", toInt + " People Done"));
        listData.add(create(AdPlatEnum.IRONSOURCE, AdFormatEnum.REWARDED_VIDEO, null, listDesc, "Get :RUPEE: 35", toInt + " People Done"));
        notifyDataSetChanged();
    }
}
