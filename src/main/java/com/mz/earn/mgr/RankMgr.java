/*
 * Builds the ranking requests and passes each one, with the caller's callback, to callServer from
 * BaseMgr. A single static instance is reused while the same activity asks and replaced when a
 * different one does.
 */
package com.mz.earn.mgr;

import com.mz.earn.BaseActivity;
import com.mz.earn.Constants;
import com.mz.earn.util.CommonUtils;
import com.dravotec.common.mgr.CommonCallback;

import java.util.HashMap;
import java.util.Map;

public class RankMgr extends BaseMgr {

    private static RankMgr instance;

    public RankMgr(BaseActivity baseActivity) {
        super(baseActivity);
        this.context = baseActivity;
    }

    public static RankMgr getInstance(BaseActivity baseActivity) {
        if (instance == null || instance.context != baseActivity) {
            instance = new RankMgr(baseActivity);
        }
        return instance;
    }

    /**
     * All four ints are turned into text, and startLocation goes out under the key start. For
     * example, rankType 1, timeRange 2, start 0 and pageSize 20 become "1", "2", "0" and "20".
     */
    public void getTotalRank(CommonCallback commonCallback, int rankType, int timeRange, int startLocation, int pageSize) {
        String url = Constants.URL_RANK_DATA;
        Map<String, String> params = new HashMap<String, String>();
        params.put("start", startLocation + "");
        params.put("rankType", rankType + "");
        params.put("timeRange", timeRange + "");
        params.put("pageSize", pageSize + "");

        callServer(url, params, commonCallback);
    }

    /**
     * rankType is fixed at "4" whatever the caller wants, and parentId comes from
     * CommonUtils.getUserId() at call time rather than from an argument.
     */
    public void getFriendsRank(CommonCallback commonCallback, String pageNum, String pageSize) {
        String url = Constants.URL_RANK;
        Map<String, String> params = new HashMap<String, String>();
        params.put("parentId", CommonUtils.getUserId());
        params.put("rankType", "4");
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        callServer(url, params, commonCallback);
    }
}
