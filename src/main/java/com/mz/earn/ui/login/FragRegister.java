/*
 * Registration tab: takes an email and password, lets the user show or hide the password,
 * validates both and calls `RegisterMgr.register`. On the callback it saves the login name, and
 * the password encrypted with DESede under a key formatted from the IMSI, to preferences. It then
 * marks registration in the data cache, updates the cached account's login name, and sets the
 * coin-animation flag. Finally it opens `MainActivity` with `CLEAR_TOP`.
 */
package com.mz.earn.ui.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.data.AccountInfo;
import com.mz.earn.mgr.RegisterMgr;
import com.mz.earn.ui.MainActivity;
import com.mz.earn.util.AppUtil;
import com.mz.earn.util.PreferenceUtil;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.MyValidator;
import com.dravotec.common.utils.crypt.UesUtils;

import org.json.JSONObject;

/**
 * 注册
 */
public class FragRegister extends BaseFragment implements View.OnClickListener {
    private EditText etUserName, etPassword;
    private TextView tvHasRegTip;
    private CheckBox cbShowPwd;
    /**
     * Set in `register` and again in `checkParams`; the register callback reads these fields when
     * it runs, not values captured when the request was made.
     */
    private String userName, password;
    /**
     * Eye-icon state: true means the password is hidden, which matches the initial masked input.
     */
    private boolean isClose=true;
    public static FragRegister getInstance() {
        FragRegister fragment = new FragRegister();
        fragment.tabTitle = "Register";
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.act_login_register, container, false);
        mContext = (BaseActivity) getActivity();
        initView();
        return view;
    }

    private void initView() {

        view.findViewById(R.id.login_reg_submit).setOnClickListener(this);
        cbShowPwd = view.findViewById(R.id.lgon_reg_showpwd);
        // The checkbox changes only the input type; it does not touch `isClose` or the eye icon.
        cbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        tvHasRegTip = view.findViewById(R.id.login_reg_hasReg_tips);
        etUserName = view.findViewById(R.id.login_reg_mobile);
        etPassword = view.findViewById(R.id.login_reg_password);
        loginHintInit();
    }

    private void loginHintInit() {
        etUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    etUserName.setHint(null);
                }else {
                    etUserName.setHint("Enter an Email");
                }
            }
        });

        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    etPassword.setHint(null);
                }else {
                    etPassword.setHint("Create a password");
                }
            }
        });
        // The eye icon's click is handled in `onClick`, in the branch that flips `isClose`.
        view.findViewById(R.id.eye_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.login_reg_submit) {
            register();
        }else if (viewId == R.id.eye_view){
            // The lock icon is fetched each time because `setCompoundDrawablesWithIntrinsicBounds`
            // below replaces all four drawables, and the left one must survive.
            Drawable drawable = mContext.getDrawable(R.drawable.ic_lock);
            Drawable drawableRight = null;
            if (isClose){
                drawableRight = mContext.getDrawable(R.drawable.ic_eye_open);
                etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                isClose = false;
            }else {
                drawableRight = mContext.getDrawable(R.drawable.ic_eye_close);
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Letter spacing is reset to 0 only when the password is hidden again.
                etPassword.setLetterSpacing(0f);
                isClose = true;
            }

            etPassword.setCompoundDrawablesWithIntrinsicBounds(drawable,null,drawableRight,null);

        }
    }

    private void register() {
        userName = etUserName.getText().toString();
        password = etPassword.getText().toString();
        // `checkParams` reads the fields again itself, so the two reads above are repeated there.
        if (!checkParams()) {
            return;
        }

        RegisterMgr registerMgr = new RegisterMgr(mContext);
        registerMgr.register(new DefaultCallback() {
            @Override
            public void callback(JSONObject jObj) {
                PreferenceUtil.setStringValue("LOGIN_NAME", userName);
                // The key comes from `UesUtils.formatKey` applied to the device IMSI, so the
                // stored value is tied to that IMSI.
                PreferenceUtil.setStringValue("MEMBER_PWD", UesUtils.encryptDESede(password, UesUtils.formatKey(AppUtil.getIMSI())));
                //修改注册标记
                MyApplication.getDataCache().setRegFlag(true);
                //修改登录名
                AccountInfo bean = MyApplication.getDataCache().getAccountInfo();
                // The cached bean is changed and then written back with `setAccountInfo` so the
                // cache holds the new login name.
                bean.setLoginName(userName);
                MyApplication.getDataCache().setAccountInfo(bean);
                //返回首页时播放金币动画
                MyApplication.getDataCache().setShowCoinAnim(true);
                // 跳转到首页
                Intent intent = new Intent(mContext, MainActivity.class);
                // `CLEAR_TOP` removes any activities above an existing `MainActivity` in the task
                // instead of stacking a new one on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }, userName, password, "");
    }

    /**
     * 验证参数
     *
     * @return 是否正确
     */
    private boolean checkParams() {
        userName = etUserName.getText().toString();
        password = etPassword.getText().toString();
        if (!MyValidator.isEmail(userName)) {
            MzBaseHelper.showDialog(mContext, R.string.error_info_email_format);
            return false;
        }
        // Minimum length is 5: "abcd" is rejected with the short-password message, and "abcde"
        // passes.
        if (null == password || password.length() < 5) {
            MzBaseHelper.showDialog(mContext, R.string.error_info_pwd_short);
            return false;
        }

        return true;
    }

}
