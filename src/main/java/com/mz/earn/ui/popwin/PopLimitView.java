/*
 * Blocks the host activity behind a verification-code dialog that cannot be cancelled. pop(code)
 * stores the expected code, builds the dialog once, and on every show displays the code in a text
 * view. The submit button compares the typed text with the stored code and closes the dialog only
 * on an exact match. The exit button flags exit in the shared data cache and finishes the host
 * activity. getCallback returns a callback that shows a success message whose OK button closes
 * this dialog.
 */
package com.mz.earn.ui.popwin;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.mz.earn.BaseActivity;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.common.MzDialogComponent;
import com.dravotec.common.mgr.CommonCallback;
import com.dravotec.common.mgr.DefaultCallback;

import org.json.JSONObject;

public class PopLimitView {


    private BaseActivity mContext;
    private Dialog mDialog;
    /**
     * Replaced on every pop(), so doValid always checks against the most recently passed code.
     */
    private String serverValidCode;

    public PopLimitView(BaseActivity mContext) {
        this.mContext = mContext;
    }


    public void pop(String serverValidCode) {
        this.serverValidCode = serverValidCode;
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.share_pop_dialog);
            // With both cancel options off, neither the back key nor an outside tap closes it;
            // only a correct code or the exit button do.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            Window window = mDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            View v = View.inflate(mContext, R.layout.pop_limit_code, null);

            v.findViewById(R.id.limit_code_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mDialog!=null && mDialog.isShowing()){
                        mDialog.dismiss();
                        // Sets the exit flag in the shared data cache before finishing the host
                        // activity.
                        MyApplication.getDataCache().setExit(true);
                        mContext.finish();
                    }
                }
            });

            EditText mLimitCode = v.findViewById(R.id.limit_code_et);

            v.findViewById(R.id.limit_code_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doValid(mLimitCode.getText().toString());
                }
            });

            window.setContentView(v);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (mDialog != null) {
            ((TextView) mDialog.findViewById(R.id.limit_code_tv)).setText(serverValidCode);
            mDialog.show();
        }

    }

    private void doValid(String code) {
        // The match is exact and case-sensitive: with "AB12" expected, typing "ab12" shows the
        // error dialog and leaves this one open.
        if (TextUtils.isEmpty(code) || !code.equals(serverValidCode)) {
            MzBaseHelper.showDialog(mContext, "Please enter the correct verification code");
            return;
        }
        mDialog.dismiss();
    }


    /**
     * The response JSON is ignored. Any response reaching this callback shows the success dialog,
     * and its OK button cancels that message and dismisses this popup.
     */
    public CommonCallback getCallback() {
        return new DefaultCallback() {
            @Override
            public void callback(JSONObject response) {
                MzDialogComponent.Builder dialog = MzBaseHelper.getDialog(mContext, "You have successfully Verification");
                dialog.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    dialogInterface.cancel();
                    mDialog.dismiss();
                });
                dialog.setTitle("Verification Success!");
                dialog.create().show();
            }
        };
    }

}
