/*
 * Lists records still in progress. getData requests the progress list after the specialId cursor,
 * with no ad-format filter and a page size of "5". The callback maps each row to a platform/format
 * title and a date, then toggles the empty-content background depending on whether any rows are
 * loaded.
 */
package com.mz.earn.ui.record;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.mz.earn.R;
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
 * 进行中的页面
 */
public class FragRecordInProgress extends FragRecordBase {

    /**
     * The return type is Fragment, so callers need a cast to reach FragRecordInProgress members.
     */
    public static Fragment getInstance(){
        return new FragRecordInProgress();
    }

    @Override
    protected void getData(){
        new OrderMgr(mContext).getOrderProgressList(new DefaultCallback() {
            @Override
            public void callback(JSONObject response) {
                covert2Task(response);
            }
        }, specialId, null, "5");
    }

    /**
     * Turns a response into rows. The platName, adFormat and insertTime fields are required, and a
     * missing one stops parsing at that row.
     */
    protected void covert2Task(JSONObject response) {
        final DefaultCallback clickCallback = new DefaultCallback() {
            @Override
            public void callback(JSONObject response) {
                MzBaseHelper.showDialog(mContext, "OK");
            }
        };

        try {
            JSONArray result = response.getJSONArray("result");
            // 设置是否还有更多记录
            hasMoreRecord(result);

            for(int i=0; i<result.length(); i++){
                JSONObject task = result.getJSONObject(i);

                String platName = task.getString("platName");
                String adFormat = task.getString("adFormat");
                long insertTime = task.getLong("insertTime");

                // Example: platName "A" and adFormat "B" give the title "Plat:A Format:B"; the
                // right-hand text is always "In Progress".
                String title = "Plat:" + platName
                        + " Format:" + adFormat;

                String desc = "Date:" + FormatUtil.formatDate(new Date(insertTime));

                // 记住最后一个元素的id，供下次查询用
                specialId = task.optString("id");
                RecordListVO vo = create(title, desc, "In Progress", clickCallback);
                vo.setId(specialId);
                listData.add(vo);
            }
        } catch (JSONException e) {
            Log.i("TAG", e.getMessage());
        }

        // The background is reset first so that a list which has rows again after a refresh no
        // longer shows the empty-content image.
        view.setBackground(null);
        if(listData.size() < 1){
            view.setBackgroundResource(R.drawable.empty_content);
        }
        notifyDataSetChanged();
    }
}
