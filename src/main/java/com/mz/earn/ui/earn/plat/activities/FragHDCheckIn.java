/*
 * Drives the check-in entry: on init it asks the server whether the member has checked in, copies
 * the answer into CheckInHelper's local key and updates the entry. When checked in, a countdown to
 * the next day is sent every second through the base fragment's handler; otherwise showOffer opens
 * CheckInActivity. checkReg runs again on each resume, so a check-in made in that activity is
 * picked up.
 */
package com.mz.earn.ui.earn.plat.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import com.mz.earn.common.MzToast;
import com.mz.earn.mgr.UserMgr;
import com.mz.earn.ui.AmountModel;
import com.mz.earn.ui.earn.plat.AdBaseFragment;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.DateUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FragHDCheckIn extends AdBaseFragment {

    private Dialog mCheckIn;
    private AmountModel amountModel;
    private TextView mAmount;
    /**
     * Single countdown, replaced on each checked-in checkReg pass and cancelled in onDestroy so
     * ticks stop posting to the handler.
     */
    private CountDownTimer mTimer;

    @Override
    protected void init() {
        adPlat = AdPlatEnum.SYS_ACT_CHECKIN;
        adFormat = AdFormatEnum.ACTIVITY;
        mCheckIn = new CheckInHelper(mContext).initPop();
        mCheckIn.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                checkReg();
            }
        });
        // Clicks stay off until checkReg runs, either from the server reply or from onResume.
        setClickEnable(false);
        isChecked();
    }

    private void isChecked(){
        UserMgr userMgr = new UserMgr(mContext);
        userMgr.isCheckIn(new DefaultCallback() {
            @Override
            public void callback(JSONObject result) {
                try {
                    JSONObject jsonObject = result.getJSONObject("result");
                    String is_checkin = jsonObject.optString("checkin");
                    Log.i("AdBaseFragment","FragHDCheckIn:"+jsonObject.toString());
                    // Server state wins: any checkin value other than "Y", including a missing
                    // field, clears the local key.
                    CheckInHelper.setCheckIn("Y".equals(is_checkin));
                    checkReg();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected void showOffer() {
            if (CheckInHelper.checkReg()) {
            // Time left until tomorrow, shown in the toast and also sent to the handler as message
            // 4 with the same label.
            long diff = DateUtil.getTimeMillis2Tomrrow() - System.currentTimeMillis();
            MzToast.mzshow(mContext,"Checked today, please try again in " + DateUtil.long2HMS(diff));
            AdBaseFragment.sendMessage(mHandler,4,"Next check-in time " + DateUtil.long2HMS(diff));
        }else {
            Intent intent = new Intent(mContext,CheckInActivity.class);
            startActivity(intent);
        }
    }
    /**
     * 判断签到显示
     */
    private void checkReg() {
        // Clicks are enabled in both cases; only the checked-in case restarts the countdown.
        setClickEnable(true);
        if (CheckInHelper.checkReg()) {
            mContainer.setClickable(true);
            setCountDownTimer();
        }
    }

    /**
     * 已签到时显示距下次签到的倒计时
     */
    private void setCountDownTimer() {
        long diff = DateUtil.getTimeMillis2Tomrrow() - System.currentTimeMillis();
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Ticks every 1000 ms from the remaining time; with 90 minutes left, diff is 5,400,000 ms
        // and the first label is built from that, and onFinish sends message 1 once the countdown
        // reaches zero.
        mTimer = new CountDownTimer(diff, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                AdBaseFragment.sendMessage(FragHDCheckIn.this.mHandler,4,"Next check-in time "+DateUtil.long2HMS(millisUntilFinished));
            }
            @Override
            public void onFinish() {
                AdBaseFragment.sendMessage(FragHDCheckIn.this.mHandler,1,"");
                setClickEnable(true);
            }
        };
        mTimer.start();
    }


    @Override
    public void onResume() {
        super.onResume();
        checkReg();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
