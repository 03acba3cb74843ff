/*
 * Form screen that submits an invitation code and/or an email through InviteMgr.setInvitee. On
 * success it shows a confirmation dialog, and its OK button closes the screen.
 */
package com.mz.earn.ui.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.common.MzDialogComponent;
import com.mz.earn.mgr.InviteMgr;
import com.mz.earn.ui.BaseTitleActivity;
import com.dravotec.common.mgr.DefaultCallback;

import org.json.JSONObject;

public class SetInviteActivity extends BaseTitleActivity {

    private EditText mInviteCode;
    private EditText mEmail;
    private Button mBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mInviteCode = findViewById(R.id.invite_code);
        mEmail = findViewById(R.id.invite_email);
        mBtn = findViewById(R.id.invite_btn);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInvite();
            }
        });
    }

    private void setInvite(){
        String inviteCode = mInviteCode.getText().toString();
        String email = mEmail.getText().toString();
        // Rejects only when both fields are empty; either one alone is submitted.
        if(TextUtils.isEmpty(inviteCode) && TextUtils.isEmpty(email)){
            MzBaseHelper.showDialog(mContext, "Invitation code and email cannot be empty at the same time");
            return;
        }
        DefaultCallback successCallback = new DefaultCallback() {
            @Override
            public void callback(JSONObject result) {
                MzDialogComponent.Builder builder = MzBaseHelper.getDialog(mContext, "You have successfully set up the invitee");
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // OK dismisses the dialog and finishes this screen, returning to the
                        // previous one.
                        dialog.cancel();
                        SetInviteActivity.this.finish();
                    }
                });
                builder.setTitle("Set up Success!");
                builder.create().show();
            }
        };
        InviteMgr inviteMgr = new InviteMgr(this);
        // Both values go through as typed, possibly one of them empty, and the last argument is
        // null. Only a success callback is given, so this screen reacts only to success.
        inviteMgr.setInvitee(successCallback, inviteCode, email ,null);
    }

    @Override
    protected int getContentView() {
        return R.layout.act_set_invite;
    }

    @Override
    protected String getMyTitle() {
        return "Invite";
    }
}
