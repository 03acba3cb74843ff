/*
 * Shows the details of one withdrawal order whose id arrives in the INTENT_COMMON_PARAMS extra.
 * onCreate wires the views, then either reports a missing id in a dialog or shows a progress
 * indicator and asks WithdrawMgr for the order detail. The callback dismisses the progress and
 * fills the views from the response's result.order object and its optional result.withdrawInfo
 * object.
 */
package com.mz.earn.ui.withdraw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.mgr.WithdrawMgr;
import com.mz.earn.ui.BaseTitleActivity;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.FormatUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawDetailActivity extends BaseTitleActivity {
    private TextView mOrderNo;
    private TextView mOrderTime;
    private TextView mAmount;
    private TextView mRealName;
    private TextView mBankNum;
    private TextView mTransStatus;
    private TextView mTransResTxt;
    private Button mBtn;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        orderId = getIntent().getStringExtra("INTENT_COMMON_PARAMS");

        // An empty or absent id skips the request, so the progress indicator is never shown and
        // the fields stay as laid out.
        if (TextUtils.isEmpty(orderId)){
            MzBaseHelper.showDialog(this,"The OrderId is Error");
        }else{
            // progress must be assigned before initData, because the request callback dismisses
            // it.
            progress = MzBaseHelper.showProgress(this);
            initData();
        }
    }

    private void initView(){
        mOrderNo = (TextView) findViewById(R.id.withdraw_detail_orderno);
        mOrderTime = (TextView) findViewById(R.id.withdraw_detail_ordertime);
        mAmount = (TextView) findViewById(R.id.withdraw_detail_amount);
        mRealName = (TextView) findViewById(R.id.withdraw_detail_realname);
        mBankNum = (TextView) findViewById(R.id.withdraw_detail_banknum);
        mTransStatus = (TextView) findViewById(R.id.withdraw_detail_trans_status);
        mTransResTxt = (TextView) findViewById(R.id.withdraw_detail_trans_reponse);
        mBtn = (Button) findViewById(R.id.withdraw_detail_btn);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData(){
        DefaultCallback callback = new DefaultCallback(){
            @Override
            public void callback(JSONObject response) {
                try {
                    // Dismissing first means the indicator goes away even when the parsing below
                    // throws.
                    progress.dismiss();
                    // result and order are required. A missing one throws JSONException, which is
                    // caught and printed, and every field after that point is left unset.
                    JSONObject result = response.getJSONObject("result");
                    JSONObject order = result.getJSONObject("order");
                    // withdrawInfo is optional: optJSONObject yields null when it is absent, and
                    // the name and bank number are then left untouched.
                    JSONObject withdrawInfo = result.optJSONObject("withdrawInfo");
                    mOrderNo.setText(order.getString("orderNo"));
                    // insertTime is read as a long and handed to Date, which treats it as epoch
                    // milliseconds.
                    mOrderTime.setText(FormatUtil.formatDate(new Date(order.getLong("insertTime"))));
                    mAmount.setText(FormatUtil.formatRealAmount(order.getString("amount")));
                    // optString yields an empty string for a missing status or message instead of
                    // throwing.
                    mTransStatus.setText(order.optString("transStatus"));
                    mTransResTxt.setText(order.optString("transMessage"));
                    if (withdrawInfo != null){
                        mRealName.setText(withdrawInfo.optString("realName"));
                        mBankNum.setText(withdrawInfo.optString("bankNum"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        new WithdrawMgr(this).withdrawDetail(callback,orderId);
    }

    @Override
    protected int getContentView() {
        return R.layout.act_withdraw_detail;
    }

    @Override
    protected String getMyTitle() {
        return "Detail";
    }
}
