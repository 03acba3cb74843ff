/*
 * Runs the daily check-in screen. It fills the tip text's template with a default reward, then
 * with the amount fetched from the server. Checking in calls the server, stores the returned
 * sign-in date joined with the member id in preferences, and shows the earned amount. checkReg
 * builds today's date, from the app's cached real time, plus the member id in the same way; when
 * it matches the stored value, the button becomes a plain close button. Each onStop fetches the
 * account balance into the cached AccountInfo.
 */
package com.mz.earn.ui.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.common.MzDialogComponent;
import com.mz.earn.data.AccountInfo;
import com.mz.earn.mgr.AccountMgr;
import com.mz.earn.mgr.UserMgr;
import com.mz.earn.ui.BaseTitleActivity;
import com.mz.earn.util.CommonUtils;
import com.mz.earn.util.PreferenceUtil;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.DateUtil;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyCheckInActivity extends BaseTitleActivity {

    private TextView tvTips1;
    private Button btnReg;
    /**
     * The layout's original text, read once before any substitution, so that the server amount is
     * formatted into the untouched pattern rather than into already-filled text.
     */
    private String tvStringTips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        getDailySignInCost();
        btnReg = findViewById(R.id.me_check_in_btn);
        btnReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDateReg();
            }
        });
        // Runs after the check-in listener is set, so on a day already checked in its finish
        // listener replaces the check-in one.
        checkReg();
    }

    private void getDailySignInCost() {
        tvTips1 = findViewById(R.id.me_check_in_tips1);
        tvStringTips = tvTips1.getText().toString();
        // Shown until the server replies; MessageFormat puts it in the pattern's argument 0.
        String amount = "0.50";
        String tips = MessageFormat.format(tvStringTips, amount);
        tvTips1.setText(tips);
        UserMgr userMgr = new UserMgr(this);
        userMgr.getDailySignInCost(new DefaultCallback() {

            @Override
            public void callback(JSONObject jsonObject) {
                try {
                    JSONObject result = jsonObject.getJSONObject("result");
                    // optString gives an empty string when itemValue is missing, so the tip then
                    // shows no amount.
                    String signInCost = result.optString("itemValue");
                    String tips = MessageFormat.format(tvStringTips, signInCost);
                    tvTips1.setText(tips);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    private void doDateReg() {
        UserMgr userMgr = new UserMgr(this);
        userMgr.doDateReg(new DefaultCallback() {

            @Override
            public void callback(JSONObject jsonObject) {
                try {
                    JSONObject json = jsonObject.getJSONObject("result");
                    String signInDate = json.optString("signInDate");
                    String signInCost = json.optString("signInCost");
                    // Stored as the sign-in date followed by the member id; checkReg matches it
                    // only when signInDate has the same form as long2yyyyMMdd's output.
                    PreferenceUtil.setStringValue("DATE_REG", signInDate + CommonUtils.getMemberId());
                    MzDialogComponent.Builder builder = MzBaseHelper.getDialog(DailyCheckInActivity.this, "You have earned Rs " + signInCost);
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Confirming the dialog closes both the dialog and the screen.
                            finish();
                        }
                    });
                    builder.setTitle("Checkin Success!");
                    builder.create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void checkReg() {
        // A null default when nothing is stored; equalsIgnoreCase(null) is false, so the button
        // keeps its check-in action.
        String date = PreferenceUtil.getStringValue("DATE_REG", null);
        String calendar = DateUtil.long2yyyyMMdd(MyApplication.getDataCache().getRealTime());
        if ((calendar + CommonUtils.getMemberId()).equalsIgnoreCase(date)) {
            btnReg.setText("Return");
            findViewById(R.id.me_check_in_tips3).setVisibility(View.VISIBLE);
            btnReg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs each time the screen leaves the foreground, so the cached balance reflects any
        // reward earned here.
        getBalance();
    }

    private void getBalance() {

        DefaultCallback defaultCallback = new DefaultCallback() {

            @Override
            public void callback(JSONObject jsonObject) {
                try {
                    JSONObject result = jsonObject.getJSONObject("result");
                    // Both values are read before either is written, so a missing field leaves the
                    // cached AccountInfo wholly unchanged.
                    Double balance = result.getDouble("balance");
                    Double balanceF = result.getDouble("balanceFrozen");
                    AccountInfo info = MyApplication.getDataCache().getAccountInfo();
                    info.setBalance(balance);
                    info.setBalanceFrozen(balanceF);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        AccountMgr accountMgr = new AccountMgr(DailyCheckInActivity.this);
        accountMgr.getBalance(defaultCallback);
    }


    @Override
    protected int getContentView() {
        return R.layout.act_me_check_in;
    }

    @Override
    protected String getMyTitle() {
        return "Check In";
    }
}
