/*
 * Shows the user's invite code and lets them copy it or share an invite message through WhatsApp
 * or SMS. onCreateView inflates the layout, wires the click targets and fills in the code from the
 * cached account. It then asks UserMgr for reward figures, which fill the tips text when the
 * callback arrives. Each click first goes through onClick, which sends unregistered users to
 * LoginActivity. Registered users can copy the code, share directly, or open a bottom share dialog
 * whose buttons send the same message from getInviteString.
 */
package com.mz.earn.ui.invite;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.common.MzToast;
import com.mz.earn.data.AccountInfo;
import com.mz.earn.mgr.UserMgr;
import com.mz.earn.ui.login.LoginActivity;
import com.mz.earn.util.MzAnalyticsEvent;
import com.dravotec.common.mgr.DefaultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class FragInvite extends BaseFragment implements View.OnClickListener {
    private TextView mInviteCode;
    private TextView mInviteCopy;
    private AppCompatImageView mWhatsApp;
    private AppCompatImageView mSms;
    private TextView mInviteTips;

    /**
     * Sets tabTitle on the new instance before it is handed to a pager.
     */
    public static FragInvite getInstance() {
        FragInvite fragInvite = new FragInvite();
        fragInvite.tabTitle = "Invite";
        return fragInvite;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_invite_code, container, false);
        // mContext must be set before initView and getInviteFriendCost, because the click
        // handlers, the dialog and UserMgr all use it.
        mContext = (BaseActivity) getActivity();
        initView();

        getInviteFriendCost();
        return view;
    }

    private void initView() {
        mInviteCode = view.findViewById(R.id.invite_code);
        mInviteCopy = view.findViewById(R.id.invite_copy_code);
        mInviteTips = view.findViewById(R.id.invite_code_tips);
        mWhatsApp = view.findViewById(R.id.invite_whatapp);
        mSms = view.findViewById(R.id.invite_sms);

        mInviteCopy.setOnClickListener(this);
        mWhatsApp.setOnClickListener(this);
        mSms.setOnClickListener(this);
        view.findViewById(R.id.invite_btn).setOnClickListener(this);

        // The code comes from the app-wide cache when the view is created; the copy and share
        // paths read the cache again at click time rather than reading this text.
        AccountInfo accountInfo = MyApplication.getDataCache().getAccountInfo();
        mInviteCode.setText(accountInfo.getInviteCode());
    }

    @Override
    public void onClick(View view) {
        // Registration gate: for an unregistered user any click, including copy, opens
        // LoginActivity and does nothing else.
        if (!MyApplication.getDataCache().isReg()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            return;
        }
        switch (view.getId()) {
            case R.id.invite_whatapp:
                new MzAnalyticsEvent(mContext).logEvent("INVITE_INVITE_WHATSAPP");
                doWhatsapp();
                break;
            case R.id.invite_sms:
                new MzAnalyticsEvent(mContext).logEvent("INVITE_INVITE_SMS");
                // SENDTO needs no permission, so the message is composed at once.
                doSms();
                break;
            case R.id.invite_copy_code:
                setClipboard();
                MzToast.mzshow(mContext, "Copy Successfully\nPaste to text or mail to your friends now");
                new MzAnalyticsEvent(mContext).logEvent("INVITE_INVITE_COPY");
                break;
            case R.id.invite_btn:
                pop();
                break;
        }
    }

    public void setClipboard() {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is only the invite code, not the full message built by getInviteString.
        ClipData clipData = ClipData.newPlainText("Label", MyApplication.getDataCache().getAccountInfo().getInviteCode());
        cmb.setPrimaryClip(clipData);
    }

    private Dialog mShareDialog;

    /**
     * Builds the bottom dialog once and reuses it on later taps; it can only be opened from
     * onClick, so its share buttons are reached only after the registration check.
     */
    private void pop() {
        if (mShareDialog == null) {
            mShareDialog = new Dialog(mContext, R.style.share_pop_dialog);
            mShareDialog.setCanceledOnTouchOutside(true);
            mShareDialog.setCancelable(true);

            Window window = mShareDialog.getWindow();
            // Anchored to the screen bottom; setLayout below makes it full width and only as tall
            // as its content.
            window.setGravity(Gravity.BOTTOM);
            final View v = View.inflate(mContext, R.layout.pop_invite_share, null);

            v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guarded so a tap after the dialog is already gone does nothing.
                    if (mShareDialog != null && mShareDialog.isShowing()) {
                        mShareDialog.dismiss();
                    }
                }
            });

            v.findViewById(R.id.pop_invite_whatsapp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doWhatsapp();
                }
            });
            v.findViewById(R.id.pop_invite_sms).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSms();
                }
            });

            window.setContentView(v);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mShareDialog.show();
    }

    private void doWhatsapp() {
        // setPackage below pins the intent to this package, so without the app installed there
        // would be no activity to start; a message dialog is shown instead.
        if (isContainPackName(mContext, "com.whatsapp")) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, this.getInviteString());
            shareIntent.setType("text/plain");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setPackage("com.whatsapp");
            startActivity(shareIntent);
        } else {
            MzBaseHelper.showDialog(mContext, "WhatsApp is not installed");
        }
    }

    private void doSms() {
        // The empty smsto: recipient leaves the number for the user to enter, while sms_body
        // prefills the message text.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        sendIntent.putExtra("sms_body", this.getInviteString());
        startActivity(sendIntent);
    }

    /**
     * Built on every call, so it carries the invite code cached at the moment of sharing; the code
     * follows the colon with no space.
     */
    private String getInviteString() {
        return "I made money! Click the link https://play.google.com/store/apps/details?id=com.mz.earn"
                + " to download the Earn4Reward and enter the invitation code:"
                + MyApplication.getDataCache().getAccountInfo().getInviteCode() + " to get rupee ! Go download!";
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; the catch
     * turns that into false.
     */
    public static boolean isContainPackName(Context context, String packName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packName, PackageManager.GET_ACTIVITIES);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void getInviteFriendCost() {
        UserMgr userMgr = new UserMgr(mContext);
        userMgr.getInviteFriendCost(new DefaultCallback() {
            @Override
            public void callback(JSONObject jsonObject) {
                try {
                    // getJSONObject throws when result is absent, which leaves the tips text as
                    // inflated; the optString reads give empty strings for missing fields instead.
                    JSONObject result = jsonObject.getJSONObject("result");
                    String itemValue = result.optString("itemValue");
                    String percent1 = result.optString("percent");
                    String percent2 = result.optString("percent2");
                    // Each percent gets a percent sign before formatting. For example, itemValue
                    // 5, percent 10 and percent2 3 fill the string with 5, 10% and 3%.
                    mInviteTips.setText(getString(R.string.invite_code_tips, itemValue, percent1 + "%", percent2 + "%"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
