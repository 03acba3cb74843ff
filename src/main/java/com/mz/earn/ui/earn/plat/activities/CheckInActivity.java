/*
 * Shows the daily check-in screen: on creation it asks the server for today's check-in reward and
 * shows it, and its button registers the check-in through UserMgr. A successful registration
 * stores the local checked-in key through CheckInHelper. It then shows a result dialog whose OK
 * refreshes the balance and closes the screen, while the close button just finishes it.
 */
package com.mz.earn.ui.earn.plat.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mz.earn.BaseActivity;
import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.common.MzDialogComponent;
import com.mz.earn.mgr.AccountMgr;
import com.mz.earn.mgr.UserMgr;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.FormatUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInActivity extends BaseActivity {

    /**
     * Reward label, filled asynchronously by getDailySignInCost, so it shows the layout's own text
     * until the reply arrives.
     */
    private TextView mAmount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_check_in);
        initView();
        // Runs after initView so mAmount is already bound when the reply callback writes to it.
        getDailySignInCost();
    }

    private void initView(){
        mAmount = findViewById(R.id.checkin_dialog_amount);
        findViewById(R.id.checkin_dialog_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The screen stays open for the result dialog; its OK finishes it.
                        doDateReg();
                    }
                });
        findViewById(R.id.checkin_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Reads result.itemValue from the reply; optString yields an empty string when the field is
     * absent, and a missing result object throws JSONException, which is only logged and leaves
     * the label unchanged.
     */
    private void getDailySignInCost(){
        new UserMgr(mContext).getDailySignInCost(new DefaultCallback(){
            @Override
            public void callback(JSONObject result) {
                try {
                    JSONObject resultObj = result.getJSONObject("result");
                    String amount = resultObj.optString("itemValue");
                    mAmount.setText(FormatUtil.formatAmount(amount));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Registers today's check-in with the server and reads the credited amount from
     * result.signInCost for the success message.
     */
    private void doDateReg() {
        UserMgr mgr = new UserMgr(mContext);
        mgr.doDateReg(new DefaultCallback() {
            @Override
            public void callback(JSONObject result) {
                try {
                    JSONObject resultObj = result.getJSONObject("result");
                    String signInCost = resultObj.optString("signInCost");
                    // Stores today's key exactly as CheckInHelper.checkReg builds it.
                    CheckInHelper.setCheckIn(true);
                    MzDialogComponent.Builder dialog = MzBaseHelper.getDialog(mContext,"You have earned "+ FormatUtil.formatAmount(signInCost) +" tokens");
                    dialog.setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    // 刷新余额
                                    AccountMgr mgr = new AccountMgr(mContext);
                                    mgr.getBalance();
                                    // When launched from FragHDCheckIn, finishing lets its
                                    // onResume re-run checkReg, which now finds the stored key and
                                    // starts the next-check-in countdown.
                                    finish();
                                }
                            });
                    dialog.setTitle("Checkin Success!");
                    dialog.create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
