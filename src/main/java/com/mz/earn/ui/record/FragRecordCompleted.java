/*
 * Lists settled orders. getData asks OrderMgr for the order list after the current specialId
 * cursor with a page size of "5", and the callback turns each JSON row into a record whose
 * right-hand text shows the settled amount. The base class's hasMoreRecord and
 * notifyDataSetChanged handle clearing the list, detecting the end and moving the cursor.
 */
package com.mz.earn.ui.record;

import android.util.Log;

import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.mgr.OrderMgr;
import com.mz.earn.vo.RecordListVO;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.FormatUtil;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完成的页面
 */
public class FragRecordCompleted extends FragRecordBase {

    public static FragRecordCompleted getInstance(){
        return new FragRecordCompleted();
    }

    @Override
    protected void getData(){
        new OrderMgr(mContext).getOrderList(new DefaultCallback() {
            @Override
            public void callback(JSONObject response) {
                covert2Task(response);
            }
        }, specialId, "5");
    }

    /**
     * JSONObject转vo列表
     * @param response
     */
    protected void covert2Task(JSONObject response) {
        // One handler is shared by every row, and it only shows an "OK" dialog.
        final DefaultCallback clickCallback = new DefaultCallback() {
            @Override
            public void callback(JSONObject response) {
                MzBaseHelper.showDialog(mContext, "OK");
            }
        };
        try {
            // 当前页面任务的JSONArray
            JSONArray result = response.getJSONArray("result");
            // 设置是否还有更多记录
            hasMoreRecord(result);

            // hasMoreRecord has already run, so on a first load or a refresh the list is empty
            // here and rows are added from the start.
            for(int i=0; i<result.length(); i++){
                JSONObject task = result.getJSONObject(i);

                String plat = task.getString("orderType");
                String orderNo = task.getString("orderNo");
                long insertTime = task.getLong("insertTime");
                String amount = task.getString("amount");

                // The order number and the formatted insert time are joined by an HTML line break
                // plus a newline.
                String desc = "OrderNo:" + orderNo
                        + "<BR/>\nDate:" + FormatUtil.formatDate(new Date(insertTime));

                // 记住最后一个元素的id，供下次查询用
                specialId = task.optString("id");
                RecordListVO vo = create(plat, desc, "Settled +"+amount, clickCallback);
                vo.setId(specialId);
                listData.add(vo);
            }
        } catch (JSONException e) {
            // If a required field is missing, the loop stops at that row; rows added before it
            // stay, and the list is still refreshed below.
            Log.i("TAG", e.getMessage());
        }

        notifyDataSetChanged();
    }
}
