/*
 * Banner tab, titled "BR", whose getData appends seven sample banner cards, one per platform, and
 * then refreshes the list.
 */
package com.mz.earn.ui.task;

import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

import java.util.Random;

/**
 * 广告类型：Banner
 */
public class FragTaskBanner extends BaseFragTask {
    public static FragTaskBanner getInstance() {
        FragTaskBanner fragment = new FragTaskBanner();
        fragment.tabTitle = "BR";
        return fragment;
    }

    @Override
    protected void getData() {
        Random random = new Random();
        // One number from 0 to 9999 is shared by all seven cards; with 42, each desc ends in
        // "invite42" and each done text reads "42 People Done".
        int randomNum = random.nextInt(10000);
        String tempTitle = "Earn Extra 5 Rupee on you 1st invite" + randomNum;
        String tempDesc = randomNum + " People Done";
        String tempBtnTxt = "Get :RUPEE: 35";

        // Arguments map as title null, desc, btnTxt, done, so every card's title becomes the
        // platform and format titles joined by a space.
        listData.add(create(AdPlatEnum.MINTEGRAL, AdFormatEnum.BANNER, null, tempTitle, tempBtnTxt, tempDesc));
        listData.add(create(AdPlatEnum.FYBER, AdFormatEnum.BANNER, null, tempTitle, tempBtnTxt, tempDesc));
        listData.add(create(AdPlatEnum.ADMOB, AdFormatEnum.BANNER, null, tempTitle, tempBtnTxt, tempDesc));
        listData.add(create(AdPlatEnum.ADCOLONY, AdFormatEnum.BANNER, null, tempTitle, tempBtnTxt, tempDesc));
        listData.add(create(AdPlatEnum.AMAZON, AdFormatEnum.BANNER, null, tempTitle, tempBtnTxt, tempDesc));
        listData.add(create(AdPlatEnum.UNITYADS, AdFormatEnum.BANNER, null, tempTitle, tempBtnTxt, tempDesc));
        listData.add(create(AdPlatEnum.IRONSOURCE, AdFormatEnum.BANNER, null, tempTitle, tempBtnTxt, tempDesc));

        notifyDataSetChanged();
    }
}
