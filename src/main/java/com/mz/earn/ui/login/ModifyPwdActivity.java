/*
 * Provides a change-password form with old, new and confirm fields. A submit click runs local
 * checks in valid() and, only if they pass, calls UserMgr.modifyPwd with the old and new
 * passwords. The callback it is given finishes the activity.
 */
package com.mz.earn.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.mgr.UserMgr;
import com.mz.earn.ui.BaseTitleActivity;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.MyValidator;

import org.json.JSONObject;

public class ModifyPwdActivity extends BaseTitleActivity {

    private EditText mOldPwd, mNewPwd, mNewPwd1;
    private Button btnSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initView();
    }

    private void initView() {
        mOldPwd = findViewById(R.id.login_mdfpwd_old);
        mNewPwd = findViewById(R.id.login_mdfpwd_new);
        mNewPwd1 = findViewById(R.id.login_mdfpwd_new1);
        btnSubmit = findViewById(R.id.login_mdfpwd_btn);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (valid()) {
                    final String oldPwd = mOldPwd.getText().toString();
                    final String newPwd = mNewPwd.getText().toString();
                    UserMgr um = new UserMgr(mContext);
                    // finish() runs only when modifyPwd calls back; the screen stays open until
                    // then.
                    um.modifyPwd(new DefaultCallback() {
                        @Override
                        public void callback(JSONObject data) {
                            finish();
                        }
                    }, oldPwd, newPwd);
                }
            }
        });
    }

    /**
     * Checks run in order: new-password format via MyValidator.isLoginPwdFormat, the confirmation
     * match, then a difference from the old password. The first failure shows a dialog and returns
     * false. The old password is not checked for format or emptiness here.
     */
    private boolean valid() {
        String oldPwd = mOldPwd.getText().toString();
        String newPwd = mNewPwd.getText().toString();
        String newPwd1 = mNewPwd1.getText().toString();
        if (!MyValidator.isLoginPwdFormat(newPwd)) {
            MzBaseHelper.showDialog(mContext, "Incorrect password format: including [a-za-z0-9] long pair {6,10}");
            return false;
        }

        if (!newPwd.equals(newPwd1)) {
            MzBaseHelper.showDialog(mContext, "The two new password formats are inconsistent");
            return false;
        }

        // Example: old "abc123", new "abc123", confirm "abc123". If the format check passes, the
        // match succeeds, and this check then rejects the change.
        if (newPwd.equals(oldPwd)) {
            MzBaseHelper.showDialog(mContext, "The old and new passwords are the same, they have not changed");
            return false;
        }
        return true;

    }

    @Override
    protected int getContentView() {
        return R.layout.act_login_modify_pwd;
    }

    @Override
    protected String getMyTitle() {
        return "Modify";
    }

}
