/*
 * Provides the daily check-in popup and the shared local record of whether the current member has
 * checked in today. initPop builds the dialog once and fetches the reward on every call. The
 * popup's button dismisses it and registers the check-in with the server, after which setCheckIn
 * stores a key made of the server day and the member id. checkReg compares that stored key with a
 * freshly built one, so the record lapses when the day changes or another member signs in;
 * createParams assembles the request fields for the check-in activity.
 */
package com.mz.earn.ui.earn.plat.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mz.earn.BaseActivity;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.common.MzDialogComponent;
import com.mz.earn.mgr.AccountMgr;
import com.mz.earn.mgr.UserMgr;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;
import com.mz.earn.util.CommonUtils;
import com.mz.earn.util.PreferenceUtil;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.DateUtil;
import com.dravotec.common.utils.FormatUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInHelper {
    /**
     * Built lazily by initPop and reused afterwards; the success dialog's OK also dismisses it.
     */
    private Dialog mCheckIn;
    private BaseActivity mContext;
    private TextView mAmount;

    public CheckInHelper(BaseActivity context){
        mContext = context;
    }

    /**
     * The first call creates the dialog, binds mAmount and wires both buttons; every call,
     * including later ones, re-requests the reward amount so the label is refreshed whenever the
     * popup is requested.
     */
    public Dialog initPop(){
        if (mCheckIn == null){
            mCheckIn = new Dialog(mContext, R.style.myDialog);
            // Touching outside or pressing back closes the popup, which, like the close button,
            // fires any dismiss listener the caller set.
            mCheckIn.setCanceledOnTouchOutside(true);
            mCheckIn.setCancelable(true);
            Window win = mCheckIn.getWindow();
            win.setGravity(Gravity.CENTER);
            View view = View.inflate(mContext, R.layout.dialog_checkin, null);
            mAmount = view.findViewById(R.id.checkin_dialog_amount);
            view.findViewById(R.id.checkin_dialog_btn).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCheckIn.dismiss();
                            doDateReg();
                        }
                    });
            view.findViewById(R.id.checkin_dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCheckIn.dismiss();
                }
            });
            win.setContentView(view);
            win.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        getDailySignInCost();
        return mCheckIn;
    }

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

    private void doDateReg() {
        UserMgr mgr = new UserMgr(mContext);
        mgr.doDateReg(new DefaultCallback() {
            @Override
            public void callback(JSONObject result) {
                try {
                    JSONObject resultObj = result.getJSONObject("result");
                    String signInCost = resultObj.optString("signInCost");
                    // Stores today's key exactly as checkReg builds it.
                    setCheckIn(true);
                    MzDialogComponent.Builder dialog = MzBaseHelper.getDialog(mContext,"You have earned "+ FormatUtil.formatAmount(signInCost) +" tokens");
                    dialog.setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    // 刷新余额
                                    AccountMgr mgr = new AccountMgr(mContext);
                                    mgr.getBalance();
                                    // Sets the shared data cache's coin-animation flag alongside
                                    // the balance refresh.
                                    MyApplication.getDataCache().setShowCoinAnim(true);
                                    mCheckIn.dismiss();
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

    /**
     * True writes the key for today's server day followed by the member id; false removes it, so
     * checkReg then returns false until the key is written again.
     */
    public static void setCheckIn(boolean checked){
        if (checked) {
            MyApplication.getApplication();
            PreferenceUtil.setStringValue("DATE_REG", DateUtil.long2yyyyMMdd(MyApplication.getDataCache().getRealTime()) + CommonUtils.getMemberId());
        } else {
            PreferenceUtil.removeData("DATE_REG");
        }
    }

    /**
     * Fixed platform and format titles mark the request as the check-in activity; adOperation is
     * always put, even when null, while adId and adFinished are added only when neither null nor
     * empty, so ("x", "", null) gives a map of three entries.
     */
    public Map<String, String> createParams(String adOperation, String adId, String adFinished) {
        Map<String, String> params = new HashMap<>();
        params.put("platName", AdPlatEnum.SYS_ACT_CHECKIN.getTitle());
        params.put("adFormat", AdFormatEnum.ACTIVITY.getTitle());
        params.put("adOperation", adOperation);
        if (!TextUtils.isEmpty(adId)) {
            params.put("adId", adId);
        }
        if (!TextUtils.isEmpty(adFinished)) {
            params.put("adFinished", adFinished);
        }
        return params;
    }

    /**
     * Rebuilds the key from the data cache's real time and the member id and compares it, ignoring
     * case, with the stored one; with nothing stored the null default never matches, so the result
     * is false. If the member id were 42, the check passes only when the stored value is today's
     * yyyyMMdd string followed by 42.
     */
    public static boolean checkReg(){
        String sharedSignDay = PreferenceUtil.getStringValue("DATE_REG",null);
        MyApplication.getApplication();
        return (DateUtil.long2yyyyMMdd(MyApplication.getDataCache().getRealTime())+ CommonUtils.getMemberId()).equalsIgnoreCase(sharedSignDay);
    }
}
