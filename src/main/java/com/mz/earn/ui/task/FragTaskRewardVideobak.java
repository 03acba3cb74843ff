/*
 * Fills a list tab titled "RV" with rewarded-video entries. getData appends one entry per ad
 * platform to the inherited listData through the inherited create helper, then calls
 * notifyDataSetChanged so the list shows them.
 */
package com.mz.earn.ui.task;

import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

import java.util.Random;

public class FragTaskRewardVideobak extends BaseFragTask {

    public static FragTaskRewardVideobak getInstance() {
        FragTaskRewardVideobak fragment = new FragTaskRewardVideobak();
        fragment.tabTitle = "RV";
        return fragment;
    }

    @Override
    protected void getData() {
        Random rand = new Random();
        // nextInt(10000) yields 0..9999. That one value is appended to every title and used as
        // every count: 37 gives "...invite37" and "37 People Done".
        int idx = rand.nextInt(10000);
        String title = "Earn Extra 5 Rupee on you 1st invite" + idx;

        // The first entry's label is "Get Bonus"; the seven after it all read the same amount
        // label. The third argument is null for every row.
        listData.add(create(AdPlatEnum.TAPJOY, AdFormatEnum.REWARDED_VIDEO, null, title, "Get Bonus", idx + " People Done"));
        listData.add(create(AdPlatEnum.MINTEGRAL, AdFormatEnum.REWARDED_VIDEO, null, title, "Get :RUPEE: 35", idx + " People Done"));
        listData.add(create(AdPlatEnum.ADMOB, AdFormatEnum.REWARDED_VIDEO, null, title, "Get :RUPEE: 35", idx + " People Done"));
        listData.add(create(AdPlatEnum.ADCOLONY, AdFormatEnum.REWARDED_VIDEO, null, title, "Get :RUPEE: 35", idx + " People Done"));
        listData.add(create(AdPlatEnum.AMAZON, AdFormatEnum.REWARDED_VIDEO, null, title, "Get :RUPEE: 35", idx + " People Done"));
        listData.add(create(AdPlatEnum.UNITYADS, AdFormatEnum.REWARDED_VIDEO, null, title, "Get :RUPEE: 35", idx + " People Done"));
        listData.add(create(AdPlatEnum.FYBER, AdFormatEnum.REWARDED_VIDEO, null, title, "Get :RUPEE: 35", idx + " People Done"));
        listData.add(create(AdPlatEnum.IRONSOURCE, AdFormatEnum.REWARDED_VIDEO, null, title, "Get :RUPEE: 35", idx + " People Done"));

        // listData is never cleared here, so repeated calls to getData accumulate rows in groups
        // of eight.
        notifyDataSetChanged();
    }
}
