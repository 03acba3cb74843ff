/*
 * Collects the user's withdrawal account details and submits them through UserMgr.setWithdrawInfo.
 * The button runs setWithdrawInfo, which calls valid first and builds the request map only when
 * the required fields pass. On the success callback a dialog confirms the setup, and its OK button
 * closes both the dialog and this screen.
 */
package com.mz.earn.ui.withdraw;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.common.MzDialogComponent;
import com.mz.earn.mgr.UserMgr;
import com.mz.earn.ui.BaseTitleActivity;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.MyValidator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WithdrawSettingActivity extends BaseTitleActivity {
    private EditText mRealName;
    private EditText mBankName;
    private EditText mBankNum;
    private EditText mSerialNum;
    private EditText mMobile;
    private EditText mEmail;
    private Button mBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView (){
        mRealName = (EditText) findViewById(R.id.withdraw_setting_realname);
        mBankName = (EditText) findViewById(R.id.withdraw_setting_bankname);
        mBankNum = (EditText) findViewById(R.id.withdraw_setting_banknum);
        mSerialNum = (EditText) findViewById(R.id.withdraw_setting_serialnum);
        mMobile = (EditText) findViewById(R.id.withdraw_setting_mobile);
        mEmail = (EditText) findViewById(R.id.withdraw_setting_email);
        mBtn = (Button) findViewById(R.id.withdraw_setting_btn);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWithdrawInfo();
            }
        });
    }

    private void setWithdrawInfo(){
        // Once validation passes, the required keys always go in. The optional bank name, mobile
        // and email are added only when non-empty, so blank optional fields are left out of the
        // request rather than sent as empty strings.
        Map<String,String> map = new HashMap<>();
        if (valid()){
            map.put("realName",mRealName.getText().toString());
            map.put("bankNum",mBankNum.getText().toString());
            map.put("serialNum",mSerialNum.getText().toString());
            // The channel is a fixed value and is not taken from any input field.
            map.put("channel","razorpay");
            if (!TextUtils.isEmpty(mBankName.getText().toString())){
                map.put("bankName",mBankName.getText().toString());
            }
            if (!TextUtils.isEmpty(mMobile.getText().toString())){
                map.put("mobile",mMobile.getText().toString());
            }
            if (!TextUtils.isEmpty(mEmail.getText().toString())){
                map.put("email",mEmail.getText().toString());
            }
            DefaultCallback callback = new DefaultCallback() {
                @Override
                public void callback(JSONObject json) {
                    // The dialog is given a title and a positive button before it is shown. OK
                    // cancels the dialog and then finishes this activity, which returns to the
                    // previous screen.
                    MzDialogComponent.Builder builder = MzBaseHelper.getDialog(mContext,"You have successfully set up the withdrawal account");
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            finish();
                        }
                    });
                    builder.setTitle("Set Success!");
                    builder.create().show();
                }
            };
            new UserMgr(this).setWithdrawInfo(callback,map);
        }
    }

    /**
     * Checks the fields in order and stops at the first failure, so only one dialog is shown. The
     * account name must be non-empty, and the bank number and serial number must each pass
     * MyValidator.isLong. The optional fields are not checked. Example: with an empty name, only
     * the name message appears, even if both numbers are also invalid.
     */
    private boolean valid() {
        String realName = mRealName.getText().toString();
        String bankNum = mBankNum.getText().toString();
        String serialNum = mSerialNum.getText().toString();
        if (TextUtils.isEmpty(realName)){
            MzBaseHelper.showDialog(mContext,"Bank account name cannot be blank");
            return false;
        }
        if (!MyValidator.isLong(bankNum)){
            MzBaseHelper.showDialog(mContext,"Bank number cannot be blank and is a number");
            return false;
        }
        if (!MyValidator.isLong(serialNum)){
            MzBaseHelper.showDialog(mContext,"Bank serial number cannot be blank and is a number");
            return false;
        }
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.act_withdraw_setting;
    }

    @Override
    protected String getMyTitle() {
        return "Setting";
    }
}
