/*
 * Shows the cached account's available, frozen and total balance and lets the user pick one of
 * four fixed withdrawal amounts (20, 50, 80, 100). initView wires the views, reads the AccountInfo
 * once from the application data cache and calls updateUI. updateUI resets every amount button
 * through setAmountBtn, so only amounts the available balance covers stay enabled, then attaches
 * click listeners that repeat that reset before highlighting the tapped button. The withdraw
 * button runs doWithdraw, which maps the checked button to its amount and shows a dialog when that
 * amount exceeds the balance.
 */
package com.mz.earn.ui.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.data.AccountInfo;
import com.mz.earn.mgr.AccountMgr;
import com.mz.earn.ui.BaseTitleActivity;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.FormatUtil;

import org.json.JSONObject;

public class WithdrawActivity1 extends BaseTitleActivity{
    private TextView mAmount;
    private TextView mAmountTotal;
    private TextView mAmountForzen;
    private RadioGroup mGroup1;
    private RadioGroup mGroup2;
    private TextView mLimitTips;
    private RadioButton mAmount1;
    private RadioButton mAmount2;
    private RadioButton mAmount3;
    private RadioButton mAmount4;

    /**
     * Account snapshot shared by every method here. It is read once in initView, so the screen
     * shows the balance as it was cached when it opened, unless ai is changed in place.
     */
    private AccountInfo ai;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mAmountTotal = (TextView) findViewById(R.id.withdraw_balance_total);
        mAmount = (TextView) findViewById(R.id.withdraw_balance);
        mAmountForzen = (TextView) findViewById(R.id.withdraw_balance_forzen);
        mLimitTips = (TextView) findViewById(R.id.withdraw_limit_tips);
        mGroup1 = findViewById(R.id.withdraw_amount_group1);
        mGroup2 = findViewById(R.id.withdraw_amount_group2);
        mAmount1 = findViewById(R.id.withdraw_amount1);
        mAmount2 = findViewById(R.id.withdraw_amount2);
        mAmount3 = findViewById(R.id.withdraw_amount3);
        mAmount4 = findViewById(R.id.withdraw_amount4);
        ai = MyApplication.getDataCache().getAccountInfo();
        findViewById(R.id.withdraw_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WithdrawActivity1.this, WithdrawRecordActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.withdraw_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWithdraw();
            }
        });
        updateUI();
    }

    private void updateUI(){
        // The total adds the frozen part back onto the available balance. For example, a balance
        // of 60 and frozen 15 show a total of 75, while the withdrawal line shows 60.
        mAmountTotal.setText("Balance: "+ FormatUtil.formatAmount(ai.getBalance()+ai.getBalanceFrozen()));
        mAmountForzen.setText("Forzen: "+FormatUtil.formatAmount(ai.getBalanceFrozen()));
        mAmount.setText("Withdrawal Amount: "+FormatUtil.formatAmount(ai.getBalance()));
        // Order matters here: setAmountBtn resets every background, so the highlight on the 20
        // button below must come after it.
        setAmountBtn();
        setAmountStyle();
        if (ai.getBalance() >= 20){
            mAmount1.setBackgroundResource(R.drawable.shape_btn_lightblue_default);
        }
    }

    /**
     * Maps the checked button to its amount string. When none is checked it falls back to "20",
     * the smallest amount.
     */
    private String getSelectAmount(){
        if (mAmount1.isChecked()){
            return "20";
        }
        if (mAmount2.isChecked()){
            return "50";
        }
        if (mAmount3.isChecked()){
            return "80";
        }
        if (mAmount4.isChecked()){
            return "100";
        }
        return "20";
    }

    private void doWithdraw(){
        String amount = getSelectAmount();
        // The string always comes from getSelectAmount, which returns only one of four integer
        // literals, so this parse cannot fail.
        final double dAmount = new Double(amount);
        // Example: with a balance of 10 and nothing checked, the fallback 20 exceeds 10, so only
        // the insufficient-balance dialog is shown.
        if (dAmount > ai.getBalance()){
            MzBaseHelper.showDialog(mContext,"The current balance is insufficient and cannot be withdrawn");
            return;
        }
        // The callback is created but not handed to any request
        DefaultCallback callback = new DefaultCallback() {
            @Override
            public void callback(JSONObject response) {
                new AccountMgr(mContext).getBalance(new DefaultCallback(){
                    @Override
                    public void callback(JSONObject response) {
                        MzBaseHelper.showDialog(mContext, "Sucess");
                        ai.setBalance(ai.getBalance()-dAmount);
                        updateUI();
                    }
                });
            }
        };
    }

    /**
     * Gives each amount button a new listener. Because updateUI calls this, each refresh replaces
     * the earlier listeners.
     */
    private void setAmountStyle(){
        mAmount1.setOnClickListener(getListrner());
        mAmount2.setOnClickListener(getListrner());
        mAmount3.setOnClickListener(getListrner());
        mAmount4.setOnClickListener(getListrner());
    }

    /**
     * Each click first runs setAmountBtn, which clears any earlier highlight and re-enables
     * buttons by balance, then marks the tapped view light blue.
     */
    private View.OnClickListener getListrner(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAmountBtn();
                v.setBackgroundResource(R.drawable.shape_btn_lightblue_default);
            }
        };
    }
    /**
     * Starts all four buttons disabled and greyed out, then re-enables each one whose amount the
     * available balance covers. The thresholds match the amounts returned by getSelectAmount.
     */
    private void setAmountBtn(){
        mAmount1.setBackgroundResource(R.drawable.shape_btn_all_disable);
        mAmount2.setBackgroundResource(R.drawable.shape_btn_all_disable);
        mAmount3.setBackgroundResource(R.drawable.shape_btn_all_disable);
        mAmount4.setBackgroundResource(R.drawable.shape_btn_all_disable);
        mAmount1.setClickable(false);
        mAmount2.setClickable(false);
        mAmount3.setClickable(false);
        mAmount4.setClickable(false);
        mAmount1.setEnabled(false);
        mAmount2.setEnabled(false);
        mAmount3.setEnabled(false);
        mAmount4.setEnabled(false);
        // Example: a balance of 60 enables 20 and 50, leaves 80 and 100 disabled, and hides the
        // limit tip. Below 20 every button stays disabled and the tip is shown.
        if (ai.getBalance() >= 20){
            mAmount1.setBackgroundResource(R.drawable.shape_btn_lightgrey_default);
            mAmount1.setClickable(true);
            mAmount1.setEnabled(true);
            mLimitTips.setVisibility(View.GONE);
        }else{
            mLimitTips.setVisibility(View.VISIBLE);
        }
        if (ai.getBalance() >= 50){
            mAmount2.setBackgroundResource(R.drawable.shape_btn_lightgrey_default);
            mAmount2.setClickable(true);
            mAmount2.setEnabled(true);
        }
        if (ai.getBalance() >= 80){
            mAmount3.setBackgroundResource(R.drawable.shape_btn_lightgrey_default);
            mAmount3.setClickable(true);
            mAmount3.setEnabled(true);
        }
        if (ai.getBalance() >= 100){
            mAmount4.setBackgroundResource(R.drawable.shape_btn_lightgrey_default);
            mAmount4.setClickable(true);
            mAmount4.setEnabled(true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.act_withdraw;
    }

    @Override
    protected String getMyTitle() {
        return "Withdraw";
    }
}
