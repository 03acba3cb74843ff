/*
 * Shows seven banner-ad rows, one per platform, cleared and rebuilt on each getData call. Refresh
 * and load-more both bring back the same seven rows with a new number.
 */
package com.mz.earn.ui.earn;

import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

import java.util.Random;

public class FragEarnPrime extends FragEarnBase {

    public static FragEarnPrime getInstance() {
        return new FragEarnPrime();
    }

    @Override
    protected void getData() {
        listData.clear();
        Random random = new Random();
        // One value from 0 to 9999 is shared by the description and all done counts, while the
        // button text is fixed.
        int toInt = random.nextInt(10000);
        String listDesc = "Earn Extra 5 Rupee on you 1st invite"+toInt;
        listData.add(create(AdPlatEnum.MINTEGRAL, AdFormatEnum.BANNER, null, listDesc, "Get :RUPEE: 35", toInt + " People Done"));
        listData.add(create(AdPlatEnum.FYBER, AdFormatEnum.BANNER, null, listDesc, "Get :RUPEE: 35", toInt + " People Done"));
        listData.add(create(AdPlatEnum.ADMOB, AdFormatEnum.BANNER, null, listDesc, "Get :RUPEE: 35", toInt + " People Done"));
        listData.add(create(AdPlatEnum.ADCOLONY, AdFormatEnum.BANNER, null, listDesc, "Get :RUPEE: 35", toInt + " People Done"));
        listData.add(create(AdPlatEnum.AMAZON, AdFormatEnum.BANNER, null, listDesc, "Get :RUPEE: 35", toInt + " People Done"));
        listData.add(create(AdPlatEnum.UNITYADS, AdFormatEnum.BANNER, null, listDesc, "Get :RUPEE: 35", toInt + " People Done"));
        listData.add(create(AdPlatEnum.IRONSOURCE, AdFormatEnum.BANNER, null, listDesc, "Get :RUPEE: 35", toInt + " People Done"));
        notifyDataSetChanged();
    }
}
