/*
 * Launch screen that shows act_start_first full screen under a translucent status bar. It clears
 * the cached exit flag and asks CommonUtils for the GPID and FCM token. Half a second later it
 * hands this activity to LoginMgr for automatic login.
 */
package com.mz.earn.ui.start;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.mz.earn.BaseActivity;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.mgr.LoginMgr;
import com.mz.earn.util.CommonUtils;
import com.dravotec.common.utils.StatusBarUtil;

public class FirstActivity extends BaseActivity {

    protected BaseActivity mContext;
    private ProgressBar progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //隐藏系统Title bar，并全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_start_first);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        MyApplication.getDataCache().setExit(false);
        this.mContext = this;

        //获取Google GPID，FCM Token
        CommonUtils.getGPID(this);
        CommonUtils.getFCMToken();

        autoLogin(); //自动登陆
        // postDelayed returns at once, so this flag is already set when the delayed login runs 500
        // ms later.
        MyApplication.getDataCache().setGotoLogin(true);
    }

    private void autoLogin() {
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                //开始执行自动登录
                new LoginMgr(mContext).autoLogin();
            }
        }, 500);
    }

}
