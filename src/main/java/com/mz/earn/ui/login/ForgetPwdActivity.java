/*
 * Password-reset screen: the user enters an email, and the format is checked before a progress
 * dialog opens and `LoginMgr.forgetPwd` is called with that email and an empty second argument.
 * The callback first dismisses the progress dialog, then branches on `result.sendEmail`. A
 * positive value shows the server's `resultMessage` in a dialog whose button opens `MainActivity`
 * and finishes this screen. Any other value shows the remaining attempt count in the tip view,
 * formatted from the tip's original layout text.
 */
package com.mz.earn.ui.login;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.mgr.LoginMgr;
import com.mz.earn.ui.BaseTitleActivity;
import com.mz.earn.ui.MainActivity;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.MyValidator;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseTitleActivity {

    private EditText etUserName;
    private TextView tvTitle, tvResultTips;

    /**
     * `resultTips` is captured once in `initView` and reused as the format pattern; `email` is
     * overwritten on every submit click.
     */
    private String email,resultTips;

    private Button btnSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Setting `mContext` after `initView` works because `initView` only reads `mContext`
        // inside the click handler, which runs later.
        mContext = this;
    }

    private void initView() {
        etUserName = findViewById(R.id.login_fgtpwd_mobile);
        tvResultTips = findViewById(R.id.login_fgtpwd_error_tips);
        // The text is read before anything calls `setText`, so this copy keeps its placeholder
        // even after the view shows a formatted result.
        resultTips = tvResultTips.getText().toString();
        ((TextView) findViewById(R.id.inc_title_title)).setText("Reset PWD");

        btnSubmit = findViewById(R.id.login_fgtpwd_submit);

        btnSubmit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        email = etUserName.getText().toString();
                        // An invalid address stops here, before any progress dialog or request.
                        if (!MyValidator.isEmail(email)) {
                            MzBaseHelper.showDialog(mContext, com.mz.earn.R.string.error_info_email_format);
                            return;
                        }


                        // Stored in the inherited `progress` field so that the callback can
                        // dismiss it.
                        progress = MzBaseHelper.showProgress(mContext);
                        new LoginMgr(mContext).forgetPwd(new DefaultCallback() {
                            @Override
                            public void callback(JSONObject jObj) {
                                progress.dismiss();
                                try {
                                    // Throws `JSONException` if `result` is absent; the dialog is
                                    // already dismissed by then, and the catch below handles it.
                                    JSONObject result = jObj.getJSONObject("result");
                                    // `optInt` returns 0 when the key is missing, so a missing
                                    // flag takes the remaining-attempts branch.
                                    int sendEmail = result.optInt("sendEmail");
                                    if(sendEmail>0){
                                        MzBaseHelper.showDialog(mContext, jObj.getString("resultMessage"), -1,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        startActivity(new Intent(mContext, MainActivity.class));
                                                        finish();
                                                    }
                                                });
                                    }else {
                                        // show the remaining attempts
                                        int errorCount = result.optInt("errorCount");
                                        int limitCount = result.optInt("limitCount");
                                        // With `limitCount` 5 and `errorCount` 3, the pattern's
                                        // first argument becomes 2; if both keys are missing, it
                                        // becomes 0.
                                        tvResultTips.setText(MessageFormat.format(resultTips, limitCount-errorCount));
                                        tvResultTips.setVisibility(View.VISIBLE);

                                    }
                                } catch (JSONException e) {
                                    // A parse failure is only printed, and nothing is shown to the
                                    // user.
                                    e.printStackTrace();
                                }
                            }
                        }, email, "");
                    }
                }
        );
    }

    @Override
    protected int getContentView() {
        return R.layout.act_login_forgetpwd;
    }

    @Override
    protected String getMyTitle() {
        return "Forget PWD";
    }

}
