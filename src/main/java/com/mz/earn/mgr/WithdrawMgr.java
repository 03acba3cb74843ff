/*
 * Sends the withdrawal, withdrawal-detail, bank-list and limit requests through callServer from
 * BaseMgr. It also overrides commonProcessResult to handle the replies. After a null check, the
 * reply's status picks one of three branches: one code opens a dialog leading to
 * WithdrawSettingActivity, other non-200 codes go to onFailed, and 200 goes to onSuccess and then
 * callback. One static instance is kept and replaced when a different activity asks.
 */
package com.mz.earn.mgr;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.mz.earn.BaseActivity;
import com.mz.earn.Constants;
import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.common.MzDialogComponent;
import com.mz.earn.ui.withdraw.WithdrawSettingActivity;
import com.dravotec.common.mgr.CommonCallback;
import com.dravotec.common.mgr.ResultEnum;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WithdrawMgr extends BaseMgr {

    private static WithdrawMgr instance;

    public WithdrawMgr(BaseActivity baseActivity) {
        super(baseActivity);
        this.context = baseActivity;
    }

    public static WithdrawMgr getInstance(BaseActivity baseActivity) {
        if (instance == null || instance.context != baseActivity) {
            instance = new WithdrawMgr(baseActivity);
        }
        return instance;
    }

    /**
     * A non-empty accountId sends only withdrawAccountId with the amount. Otherwise the three
     * typed fields are sent, with accountType under the key ifscCode. For example, accountId ""
     * gives {amount, userName, bankNum, ifscCode}.
     */
    public void withdraw(CommonCallback commonCallback, String amount, String accountId, String realName, String accountNum, String accountType) {
        String url = Constants.URL_WITHDRAW;
        Map<String, String> params = new HashMap<String, String>();
        params.put("amount", amount);

        if (!TextUtils.isEmpty(accountId)) {
            params.put("withdrawAccountId", accountId);
        } else {
            params.put("userName", realName);
            params.put("bankNum", accountNum);
            params.put("ifscCode", accountType);
        }
        callServer(url, params, commonCallback);
    }


    public void withdrawDetail(CommonCallback commonCallback, String orderId) {
        String url = Constants.URL_WITHDRAW_DETAIL;
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        callServer(url, params, commonCallback);
    }

    @Override
    public void commonProcessResult(JSONObject result, final CommonCallback commonCallback) {
        try {

            if (null == result) {
                if (commonCallback.onError())
                    MzBaseHelper.showDialog(context, R.string.common_json_error);
                return;
            }

            // The status is read with the key from ResultEnum.STATUS, and the failure text with
            // the key from ResultEnum.MSG.
            int status = result.getInt(ResultEnum.STATUS.getCode());
            // no withdraw account set yet: offer to open the settings screen
            if (10400003 == status) {
                String msg = context.getString(R.string.withdraw_no_account);
                MzDialogComponent.Builder builder = MzBaseHelper.getDialog(context, msg);

                // The button closes the dialog before starting the settings screen from the same
                // context. In this branch none of the callback's hooks run.
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        context.startActivity(new Intent(context, WithdrawSettingActivity.class));
                    }
                });
                builder.setTitle("Goto Setting!");
                builder.create().show();

            } else if (200 != status) {
                if (commonCallback.onFailed())
                    MzBaseHelper.showDialog(context, result.getString(ResultEnum.MSG.getCode()));
                return;
            } else {
                // The result reaches callback only if onSuccess returns true.
                if (commonCallback.onSuccess())
                    commonCallback.callback(result);
            }

        } catch (Exception e) {
        }
    }

    public void getBankList(CommonCallback commonCallback) {
        String url = Constants.URL_WITHDRAW_BANKLIST;
        Map<String, String> params = new HashMap<String, String>();
        callServer(url, params, commonCallback);
    }

    public void getLimit(CommonCallback commonCallback) {
        String url = Constants.URL_WITHDRAW_LIMIT;
        Map<String, String> params = new HashMap<String, String>();
        callServer(url, params, commonCallback);
    }
}
