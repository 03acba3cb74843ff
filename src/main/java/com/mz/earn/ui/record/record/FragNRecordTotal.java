/*
 * "Total" tab of the records screen. getData asks OrderMgr for monthly records after the specialId
 * cursor, tags each row TOTAL or MONTH, marks the last row of the batch, and redraws through the
 * base class. The instance sets no ad format, so null goes to createByJSON.
 */
package com.mz.earn.ui.record.record;

import android.util.Log;

import com.mz.earn.R;
import com.mz.earn.mgr.OrderMgr;
import com.mz.earn.vo.NRecordVO;
import com.dravotec.common.mgr.DefaultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragNRecordTotal extends FragNRecordBase {

    @Override
    protected int getViewId() {
        return R.layout.frag_nrecord_total;
    }

    @Override
    protected void getData() {
        DefaultCallback myCallback = new DefaultCallback() {
            @Override
            public void callback(JSONObject result) {
                try {
                    JSONArray json = result.getJSONArray("result");
                    hasMoreRecord(json);
                    JSONObject jsonTmp;
                    int size = json.length();
                    String statType;
                    for(int i=0; i<size; i++){
                        jsonTmp = json.getJSONObject(i);
                        statType = "MONTH";
                        // A row whose DATE reads "Total", in any case, is tagged TOTAL. Every
                        // other row is tagged MONTH.
                        if("Total".equalsIgnoreCase(jsonTmp.optString("DATE"))){
                            statType = "TOTAL";
                        }
                        // The last argument is true only for the final row of this batch. With 4
                        // rows, only index 3 gets it.
                        listData.add(NRecordVO.createByJSON(jsonTmp,statType,null, (i == size-1)));
                    }
                } catch (JSONException e) {
                    Log.i("TAG", e.getMessage());
                }
                // Here the empty-content picture goes on the fragment root view, not on the list.
                view.setBackground(null);
                if( listData.size() < 1){
                    view.setBackgroundResource(R.drawable.empty_content);
                }
                notifyDataSetChanged();
            }
        };
        // Sends specialId as the cursor and 15 as the size. No ad format is sent.
        new OrderMgr(mContext).getNRecordMonth(myCallback,specialId, 15);
    }

    public static FragNRecordTotal getInstance(){
        FragNRecordTotal fragment = new FragNRecordTotal();
        fragment.tabTitle = "Total";
        return fragment;
    }
}
