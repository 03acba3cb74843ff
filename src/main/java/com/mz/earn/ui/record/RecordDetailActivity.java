package com.mz.earn.ui.record;

import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mz.earn.R;
import com.mz.earn.mgr.OrderMgr;
import com.mz.earn.ui.BaseTitleActivity;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.DateUtil;
import com.dravotec.common.utils.FormatUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The records of one platform and ad format on one day. Extras: platName, adFormat (the format
 * title) and recordDate (yyyy-MM-dd), as FragRecordTimeAxis puts them.
 */
public class RecordDetailActivity extends BaseTitleActivity {

    private List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected String getMyTitle() {
        return "Record Detail";
    }

    @Override
    protected int getContentView() {
        return R.layout.act_record_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String platName = getIntent().getStringExtra("platName");
        String adFormat = getIntent().getStringExtra("adFormat");
        String recordDate = getIntent().getStringExtra("recordDate");

        TextView info = findViewById(R.id.record_detail_info);
        info.setText(platName + " " + adFormat + " " + recordDate);
        ListView listView = findViewById(R.id.record_detail_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);

        new OrderMgr(this).getOrderDetail(new DefaultCallback() {
            @Override
            public void callback(JSONObject result) {
                rows.clear();
                try {
                    // Same reply as getNRecordDetail: settleAmount, settleStatus ("1" = settled)
                    // and insertTime (ms) per record.
                    JSONArray json = result.getJSONArray("result");
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject item = json.getJSONObject(i);
                        String settled = "1".equals(item.optString("settleStatus")) ? "settled" : "unsettled";
                        rows.add(DateUtil.time2String(item.optLong("insertTime"), "HH:mm")
                                + "  +" + FormatUtil.formatAmount(item.optString("settleAmount"))
                                + "  " + settled);
                    }
                } catch (JSONException e) {
                    Log.i("TAG", e.getMessage());
                }
                adapter.notifyDataSetChanged();
            }
        }, platName, adFormat, recordDate);
    }
}
