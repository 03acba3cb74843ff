/*
 * Record list fragment that shows the single records for one ad format and open time. getData
 * sends one request whose callback clears the list on a fresh load, turns each JSON row into an
 * NRecordVO with a derived unsettled flag, an hour-minute time and a readable task name, then
 * redraws through the shared notifyDataSetChanged.
 */
package com.mz.earn.ui.record.record;

import android.util.Log;

import com.mz.earn.R;
import com.mz.earn.mgr.OrderMgr;
import com.mz.earn.ui.earn.plat.AdPlatEnum;
import com.mz.earn.vo.NRecordVO;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.DateUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragItemDetail extends FragNRecordBase {

    @Override
    protected int getViewId() {
        return R.layout.inc_xrecyclerview2;
    }
    @Override
    protected void getData() {
        // Load-more is turned off, so only pull-to-refresh runs getData again. Refresh nulls
        // specialId, which makes hasMoreRecord clear the old rows first.
        mRecyclerView.setLoadingMoreEnabled(false);
        DefaultCallback myCallback = new DefaultCallback() {
            @Override
            public void callback(JSONObject result) {
                try {
                    JSONArray json = result.getJSONArray("result");
                    hasMoreRecord(json);

                    NRecordVO vo;
                    for(int i=0; i<json.length(); i++){
                        JSONObject jsonTmp = json.getJSONObject(i);

                        vo = new NRecordVO();
                        vo.setOpen(false);
                        vo.setStatType("DETAIL");
                        vo.setReward(jsonTmp.optString("settleAmount"));
                        vo.setSettled(jsonTmp.optString("settleStatus"));
                        // The unsettled flag is the opposite of the settled status: "1" gives "0",
                        // and any other value, empty included, gives "1".
                        vo.setUnsettled("1".equalsIgnoreCase(vo.getSettled())?"0":"1");
                        vo.setTasks(jsonTmp.optString("platName"));
                        vo.setDate(DateUtil.time2String(jsonTmp.optLong("insertTime"), "HH:mm"));
                        vo.setAdFormat(jsonTmp.optString("adFormat"));
                        // Tasks first holds the raw platName so that getTaskName can look it up as
                        // a platform code. This has to come after setDate, because the name is
                        // built from the time.
                        vo.setTasks(getTaskName(vo));
                        listData.add(vo);
                    }
                } catch (JSONException e) {
                    Log.i("TAG", e.getMessage());
                }
                // When the list is still empty after parsing, including after a JSON error, the
                // empty-content picture is shown on the root view.
                view.setBackground(null);
                if( listData.size() < 1){
                    view.setBackgroundResource(R.drawable.empty_content);
                }
                notifyDataSetChanged();
            }
        };
        new OrderMgr(mContext).getNRecordDetail(myCallback,adFormat, openTime, 15);
    }

    private String getTaskName(NRecordVO vo) {
        AdPlatEnum plat = AdPlatEnum.getByCode(vo.getTasks());
        if( plat != null){
            // A known platform gives its short title followed by the time without the colon, so
            // "09:05" becomes the title plus "0905". An unknown code keeps the raw platName.
            return plat.getShortTitle() +vo.getDate().replace(":","");
        }
        return vo.getTasks();
    }
}
