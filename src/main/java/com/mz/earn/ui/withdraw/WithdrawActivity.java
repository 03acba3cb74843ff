/*
 * Withdrawal screen: shows the cached account balance, lists the saved bank cards and submits a
 * withdrawal either to a selected card or to new bank details typed in. onCreate runs initView,
 * which requests the card list, binds the views, reads AccountInfo from the app data cache and
 * fills the balance texts. It then calls getLimitAmount, which fetches the server's limits. The
 * two panels withdraw_banklist_ll and withdraw_add_bank_ll act as a mode switch: the one that is
 * visible decides whether doWithdraw sends withdrawAccountId or the three typed fields. After a
 * successful withdrawal the balance is re-requested, lowered locally by the amount and the card
 * list refreshed.
 */
package com.mz.earn.ui.withdraw;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.adapter.AdapterLVBankList;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.data.AccountInfo;
import com.mz.earn.mgr.AccountMgr;
import com.mz.earn.mgr.WithdrawMgr;
import com.mz.earn.ui.BaseTitleActivity;
import com.mz.earn.vo.BankCardVO;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.FormatUtil;
import com.dravotec.common.utils.MyValidator;
import com.dravotec.common.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends BaseTitleActivity {
    private TextView mAmountTotal;
    private TextView mAmountBalance;
    private TextView mAmount;
    private EditText mBankIfsc;
    private EditText mUserName;
    private EditText mBankNum;
    private String userName;
    private String bankNum;
    private String ifscCode;
    private TextView mStep1Tips;
    private TextView mTopToken;
    private TextView mTopBalance;
    /**
     * Account snapshot from the app data cache. updateUI and doWithdraw's balance check both read
     * it, and the success path lowers its balance.
     */
    private AccountInfo ai;
    /**
     * Stays at 100 until getLimitAmount's response replaces it; doWithdraw rejects amounts below
     * it.
     */
    private int withdrawMinLimit = 100;
    private int withdrawMaxLimit = 999999999;
    private ListView taskView;
    private List<BankCardVO> taskList;
    private AdapterLVBankList taskAdapter;
    /**
     * Id of the card picked in the list. It is cleared when withdrawing with typed-in bank details
     * and required otherwise.
     */
    private String withdrawAccountId;

    @Override
    protected int getContentView() {
        return R.layout.act_withdraw;
    }

    @Override
    protected String getMyTitle() {
        return "Withdraw";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Runs after initView, so mStep1Tips is already bound when the limits callback writes the
        // tip.
        getLimitAmount();
    }

    private void initView() {
        getBankList();

        mAmountTotal = findViewById(R.id.withdraw_balance_total);
        mAmountBalance = findViewById(R.id.withdraw_balance);
        mAmount = findViewById(R.id.withdraw_amount);
        mStep1Tips = findViewById(R.id.withdraw_step1_tips);

        mUserName = findViewById(R.id.withdraw_add_bank_name);
        mBankNum = findViewById(R.id.withdraw_add_bank_num);
        mBankIfsc = findViewById(R.id.withdraw_add_bank_ifsc);

        mTopToken = findViewById(R.id.withdraw_top_token);
        mTopBalance = findViewById(R.id.withdraw_top_balance);
        ai = MyApplication.getDataCache().getAccountInfo();

        TextView tvRecord = findViewById(R.id.withdraw_record);
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WithdrawActivity.this, WithdrawRecordActivity.class));
            }
        });
        // 下划线
        tvRecord.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 抗锯齿
        tvRecord.getPaint().setAntiAlias(true);

        findViewById(R.id.withdraw_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doWithdraw();
            }
        });

        // Needs ai, read above, and all four balance text views already bound.
        updateUI();

        taskList = new ArrayList<BankCardVO>();
        taskView = findViewById(R.id.task_list);
        taskAdapter = new AdapterLVBankList(mContext, taskList);
        taskView.setAdapter(taskAdapter);
        taskView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The chosen card is tracked only by withdrawAccountId; the row's selected look is
                // set directly on its view.
                BankCardVO vo = taskList.get(position);
                withdrawAccountId = vo.getId();
                view.setSelected(true);
            }
        });

        findViewById(R.id.withdraw_add_new_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing the add-bank panel makes doWithdraw send the typed bank details instead
                // of the selected card.
                findViewById(R.id.withdraw_banklist_ll).setVisibility(View.GONE);
                findViewById(R.id.withdraw_add_bank_ll).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.withdraw_bankmore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls ViewUtils.setListViewHeight on the list and then hides this button, so it
                // acts only once.
                ViewUtils.setListViewHeight(taskView);
                view.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.withdraw_balance_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fills in the full available balance; the frozen part is not included.
                mAmount.setText(FormatUtil.formatRealAmount("" + ai.getBalance()));
            }
        });
    }

    private void updateUI() {
        // The total is the available balance plus the frozen balance, while the other texts show
        // only the available balance.
        mAmountTotal.setText(FormatUtil.formatAmount((ai.getBalance() + ai.getBalanceFrozen())) + "TOKEN");
        mAmountBalance.setText("Balance : ₹" + FormatUtil.formatRealAmount("" + ai.getBalance()));
        mTopToken.setText(FormatUtil.formatAmount("" + ai.getBalance()));
        mTopBalance.setText(FormatUtil.formatRealAmount("" + ai.getBalance()));
        // Also runs after a successful withdrawal, so the next withdrawal starts with an empty
        // amount.
        mAmount.setText("");
    }

    private void doWithdraw() {
        String amount = mAmount.getText().toString(); // amount为要提现的金额

        if (!MyValidator.isDouble(amount)) {
            MzBaseHelper.showDialog(mContext, "Please enter the correct withdrawal amount");
            return;
        }
        // With a balance of 250 and a minimum of 100, "300" fails the balance check, "50" fails
        // the minimum and "150" goes on to the destination checks.
        double dAmount = new Double(amount);
        if (dAmount > ai.getBalance()) {
            MzBaseHelper.showDialog(mContext, "The current balance is insufficient and cannot be withdrawn");
            return;
        }
        if (dAmount < withdrawMinLimit) {
            MzBaseHelper.showDialog(mContext, "Minimum withdrawal amount " + withdrawMinLimit);
            return;
        }

        // Success path: asks AccountMgr for the balance but does not read its response. The cached
        // balance is lowered by dAmount instead.
        DefaultCallback myCallback = new DefaultCallback() {
            // 这里是提现成功之后的操作， 展示提现成功之后的刷新余额等操作
            @Override
            public void callback(JSONObject object) {
               new AccountMgr(mContext).getBalance(new DefaultCallback() {
                   @Override
                   public void callback(JSONObject object) {
                       // 返回提现成功之后的余额
                       MzBaseHelper.showDialog(mContext, "Success");
                       // For example, a balance of 250 and a withdrawal of 150 leave 100, which
                       // updateUI then shows.
                       ai.setBalance(ai.getBalance() - dAmount);
                       updateUI();
                       getBankList();
                   }
               });
            }
        };
        // The visible panel chooses the destination: typed bank details here, a selected saved
        // card otherwise.
        if (findViewById(R.id.withdraw_add_bank_ll).getVisibility() == View.VISIBLE) {
            userName = mUserName.getText().toString();
            bankNum = mBankNum.getText().toString();
            ifscCode = mBankIfsc.getText().toString();
            // Cleared so a request never combines a selected card with new bank details.
            withdrawAccountId = null;

            if (TextUtils.isEmpty(userName)) {
                MzBaseHelper.showDialog(mContext, "Bank Account name is null");
                return;
            }
            if (TextUtils.isEmpty(bankNum)) {
                MzBaseHelper.showDialog(mContext, "bank account number is null");
                return;
            }
            if (!MyValidator.isIFSC(ifscCode)) {
                MzBaseHelper.showDialog(mContext, "Please enter the correct IFSC code");
                return;
            }
        } else {
            // Nulled so that only withdrawAccountId identifies the destination.
            userName = null;
            bankNum = null;
            ifscCode = null;
            if (TextUtils.isEmpty(withdrawAccountId)) {
                MzBaseHelper.showDialog(mContext, "Please select the bank card to withdraw cash ");
                return;
            }
        }

        // Sends the amount as the raw entered string, not as the parsed dAmount.
        new WithdrawMgr(mContext).withdraw(myCallback, amount, withdrawAccountId, userName, bankNum, ifscCode);
    }

    /**
     * 查询银行卡列表
     */
    private void getBankList() {
        DefaultCallback myCallback = new DefaultCallback() {
            @Override
            public void callback(JSONObject object) {
                try {
                    // The list is cleared first so that each refresh, including the one after a
                    // withdrawal, does not duplicate cards.
                    taskList.clear();
                    JSONArray jsonArray = object.getJSONArray("result");
                    int len = jsonArray.length();
                    // If there are saved cards the list panel shows; if there are none the
                    // add-bank panel shows, and doWithdraw then expects typed details.
                    if (len > 0) {
                        findViewById(R.id.withdraw_banklist_ll).setVisibility(View.VISIBLE);
                        findViewById(R.id.withdraw_add_bank_ll).setVisibility(View.GONE);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            BankCardVO vo = BankCardVO.createByJSON(jsonArray.getJSONObject(i));

                            taskList.add(vo);
                        }
                        taskAdapter.notifyDataSetChanged();
                    } else {
                        findViewById(R.id.withdraw_banklist_ll).setVisibility(View.GONE);
                        findViewById(R.id.withdraw_add_bank_ll).setVisibility(View.VISIBLE);
                    }
                    // With zero cards the more button's visibility is left as it was.
                    if (taskList.size() == 1) {
                        // 只有一个银行卡的时候，隐藏显示更多button
                        findViewById(R.id.withdraw_bankmore).setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // If "result" is missing or not an array, parsing stops with only a stack
                    // trace, and the list has already been cleared.
                    e.printStackTrace();
                }
            }
        };

        new WithdrawMgr(this).getBankList(myCallback);
    }

    private void getLimitAmount() {
        DefaultCallback myCallback = new DefaultCallback() {
            @Override
            public void callback(JSONObject object) {
                try {
                    // Expects the limits under "result"; if that key is missing, an exception is
                    // thrown and the default limits stay.
                    JSONObject result = object.getJSONObject("result");
                    String min = result.optString("WITHDRAW_MIN_AMOUNT");
                    String max = result.optString("WITHDRAW_MAX_AMOUNT");
                    if (MyValidator.isDouble(max)) {
                        // intValue truncates decimals, so "99.9" becomes 99.
                        withdrawMaxLimit = Double.valueOf(max).intValue();
                    }
                    // optString never returns null, so validate the number before parsing
                    if (MyValidator.isDouble(min)) {
                        // The limit is truncated but the tip shows the raw text, so "100.50" gives
                        // a limit of 100 and a tip that reads 100.50.
                        withdrawMinLimit = Double.valueOf(min).intValue();
                        mStep1Tips.setText("(Minimum withdrawal amount : ₹" + min + ")");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        new WithdrawMgr(this).getLimit(myCallback);
    }
}
