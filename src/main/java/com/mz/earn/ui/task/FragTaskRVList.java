/*
 * Builds the rewarded-video list from inherited pieces: getData makes entries with the inherited
 * create helper and appends them to the inherited listData. It then calls notifyDataSetChanged so
 * the list redraws. Each entry pairs one ad platform with the rewarded-video format.
 */
package com.mz.earn.ui.task;

import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

import java.util.Random;

public class FragTaskRVList extends BaseFragTask {

    public static FragTaskRVList getInstance() {
        FragTaskRVList fragment = new FragTaskRVList();
        fragment.tabTitle = "RV";
        return fragment;
    }

    @Override
    protected void getData() {
        Random rand = new Random();
        // A single random number in 0..9999 feeds every entry. For example, 4821 makes each title
        // end in "4821" and each count read "4821 People Done".
        int idx = rand.nextInt(10000);
        String title = "Earn Extra 5 Rupee on you 1st invite"+idx;

        // Eight entries are added, one per platform. Only this first entry gets "Get Bonus"; the
        // others share one amount label. Every entry passes null as the third argument.
        listData.add(create(AdPlatEnum.TAPJOY, AdFormatEnum.REWARDED_VIDEO, null, title, "Get Bonus", idx+" People Done"));
        listData.add(create(AdPlatEnum.MINTEGRAL, AdFormatEnum.REWARDED_VIDEO, null, title, "Get :RUPEE: 35", idx+" People Done"));
        listData.add(create(AdPlatEnum.ADMOB, AdFormatEnum.REWARDED_VIDEO, null, title, "Get :RUPEE: 35", idx+" People Done"));
        listData.add(create(AdPlatEnum.ADCOLONY, AdFormatEnum.REWARDED_VIDEO, null, title, "Get :RUPEE: 35", idx+" People Done"));
        listData.add(create(AdPlatEnum.AMAZON, AdFormatEnum.REWARDED_VIDEO, null, title, "Get :RUPEE: 35", idx+" People Done"));
        listData.add(create(AdPlatEnum.UNITYADS, AdFormatEnum.REWARDED_VIDEO, null, title, "Get :RUPEE: 35", idx+" People Done"));
        listData.add(create(AdPlatEnum.FYBER, AdFormatEnum.REWARDED_VIDEO, null, title, "Get :RUPEE: 35", idx+" People Done"));
        listData.add(create(AdPlatEnum.IRONSOURCE, AdFormatEnum.REWARDED_VIDEO, null, title, "Get :RUPEE: 35", idx+" People Done"));

        // Rows are appended, not replaced, so each call to getData adds eight more.
        notifyDataSetChanged();
    }
}
