/*
 * Collects an invitation code, email and user name, and submits them through InviteMgr.setInvitee.
 * On the first pop() it builds the dialog, unless a Dialog was passed to the constructor; later
 * calls only show it. Cancel dismisses the dialog and, when isGoMain is set, opens MainActivity
 * and finishes the host. On success, getCallback shows a confirmation. Its OK button optionally
 * opens MainActivity, closes both dialogs, optionally finishes the host, and then runs afterCall.
 * setGoMain and setAfterCall must be called before the relevant click to take effect.
 */
package com.mz.earn.ui.popwin;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.mz.earn.BaseActivity;
import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.common.MzDialogComponent;
import com.mz.earn.mgr.InviteMgr;
import com.mz.earn.ui.MainActivity;
import com.dravotec.common.mgr.CommonCallback;
import com.dravotec.common.mgr.DefaultCallback;

import org.json.JSONObject;

public class PopSetInviteView {


    private BaseActivity mContext;
    private Dialog mDialog;

    /**
     * Defaults to true, so unless setGoMain(false) is called, both cancel and success switch to
     * MainActivity and finish the host.
     */
    private boolean isGoMain = true;
    /**
     * Optional hook run last on a successful OK, with null as its argument.
     */
    private CommonCallback afterCall;

    public PopSetInviteView(BaseActivity mContext) {
        this.mContext = mContext;
    }

    /**
     * With a Dialog supplied, pop() skips inflation and listener setup and only shows the given
     * dialog.
     */
    public PopSetInviteView(BaseActivity mContext, Dialog mDialog) {
        this.mDialog =mDialog;
        this.mContext = mContext;
    }

    public void setAfterCall(CommonCallback afterCall) {
        this.afterCall = afterCall;
    }

    public void setGoMain(boolean goMain) {
        isGoMain = goMain;
    }

    public void pop() {
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.share_pop_dialog);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setCancelable(true);
            Window window = mDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            View v = View.inflate(mContext, R.layout.pop_set_invitee, null);

            v.findViewById(R.id.invite_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed only if it is currently showing, so a repeated tap
                    // does nothing.
                    if(mDialog!=null && mDialog.isShowing()){
                        mDialog.dismiss();
                        if(isGoMain) {
                            mContext.startActivity(new Intent(mContext, MainActivity.class));
                            mContext.finish();
                        }
                    }
                }
            });

            EditText mEmail = v.findViewById(R.id.invite_email);
            EditText mInviteCode = v.findViewById(R.id.invite_code);
            EditText mUserName = v.findViewById(R.id.invite_user_name);
            v.findViewById(R.id.invite_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fields are read when the button is tapped, so the latest input is what
                    // gets submitted.
                    setInvite(mInviteCode.getText().toString(), mEmail.getText().toString(), mUserName.getText().toString());
                }
            });

            window.setContentView(v);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (mDialog != null) {
            mDialog.show();
        }

    }

    private void setInvite(String code, String email, String userName) {
        // Only the code is required; an empty email or user name is passed on unchanged.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(mContext, "Please enter correct invitation code", Toast.LENGTH_SHORT).show();
            return;
        }

        InviteMgr inviteMgr = new InviteMgr(mContext);
        // A new InviteMgr is created for each submission, and its result comes back through the
        // callback from getCallback.
        inviteMgr.setInvitee(getCallback(), code, email, userName);

    }


    public CommonCallback getCallback() {
        return new DefaultCallback() {
            @Override
            public void callback(JSONObject response) {
                // The response JSON is not inspected; reaching this callback is treated as
                // success.
                MzDialogComponent.Builder dialog = MzBaseHelper.getDialog(mContext, "Completed successfully");
                dialog.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                        // MainActivity is started before the host finishes, so navigation
                        // continues after the host closes.
                        if(isGoMain){
                            mContext.startActivity(new Intent(mContext, MainActivity.class));
                        }
                            dialogInterface.cancel();
                        mDialog.dismiss();
                        if(isGoMain){
                            mContext.finish();
                        }
                        // afterCall runs after the dialogs close and after finish is requested,
                        // whether or not isGoMain is set.
                        if(afterCall!=null){
                            afterCall.callback(null);
                        }
                    });
                dialog.setTitle("Congratulations");
                dialog.create().show();
            }
        };
    }


}
