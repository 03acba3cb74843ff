/*
 * Sets up the in-app support screen: a Freshchat chat session tied to the logged-in user, plus
 * three buttons that copy a support address, open the FAQ and open the feedback list, each logging
 * an analytics event. onCreate calls initView, which initializes the chat SDK before wiring the
 * listeners. initFreshchat configures the SDK, sets the user email from the cached account,
 * identifies the user with any stored restore id, and registers a local receiver that saves a
 * newly generated restore id. onDestroy unregisters that receiver. BaseTitleActivity gets the
 * layout and title from getContentView and getMyTitle.
 */
package com.mz.earn.ui.me;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.mz.earn.MyApplication;
import com.mz.earn.PLAT_KEY;
import com.mz.earn.R;
import com.mz.earn.common.MzToast;
import com.mz.earn.ui.BaseTitleActivity;
import com.mz.earn.util.CommonUtils;
import com.mz.earn.util.MzAnalyticsEvent;
import com.mz.earn.util.PreferenceUtil;

public class SuppertActivity extends BaseTitleActivity {


    /**
     * Registered in initFreshchat and unregistered in onDestroy, so it lives as long as this
     * activity.
     */
    private BroadcastReceiver broadcastReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        // Runs on every onCreate, so the SDK is configured again each time this screen is created.
        initFreshchat();

        this.findViewById(R.id.earn_do_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClipboard();
                MzToast.show(mContext, "Copy Successfully");
                 new MzAnalyticsEvent(mContext).logEvent("ME_SUPPORT_EMAIL");
            }
        });

        this.findViewById(R.id.earn_develops_lower).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(mContext, HelpActivity.class);
                // The value 1 and the title travel as extras, so the keys must match what
                // HelpActivity reads.
                intent.putExtra("INTENT_COMMON_PARAMS", 1);
                intent.putExtra("INTENT_COMMON_PARAMSTITLE", "FAQ");
                startActivity(intent);
                new MzAnalyticsEvent(mContext).logEvent("ME_SUPPORT_FAQ");
            }
        });
        
        this.findViewById(R.id.earn_activity_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, AnswerListActivity.class));
                new MzAnalyticsEvent(mContext).logEvent("ME_SUPPORT_FEEDBACK");
            }
        });
    }

    private void initFreshchat() {
        FreshchatConfig config =
                new FreshchatConfig(PLAT_KEY.FRESHCHAT_APP_ID, PLAT_KEY.FRESHCHAT_APP_KEY);
        config.setDomain(PLAT_KEY.FRESHCHAT_DOMAIN);
        config.setCameraCaptureEnabled(true);
        config.setGallerySelectionEnabled(true);
        config.setResponseExpectationEnabled(true);
        // init must come before the getUser, setUser and identifyUser calls below, which use this
        // configured instance.
        Freshchat.getInstance(getApplicationContext()).init(config);

        try {
            FreshchatUser user = Freshchat.getInstance(getApplicationContext()).getUser();
            // The chat user's email is taken from the login name in the cached account info.
            user.setEmail(MyApplication.getDataCache().getAccountInfo().getLoginName());
            Freshchat.getInstance(getApplicationContext()).setUser(user);

            // On a first visit nothing is stored, so null is passed and the SDK starts a new
            // identity; its restore id then arrives through the receiver below.
            String restoreId = PreferenceUtil.getStringValue("FRESHCHAT_RESTOREID", null);
            Freshchat.getInstance(getApplicationContext()).identifyUser(CommonUtils.getUserId(), restoreId);

            // Persist the restore id once the SDK generates it
            broadcastReceiver = new BroadcastReceiver(){
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Reads the restore id from the SDK user when the broadcast fires and
                    // overwrites the stored value, so the next identifyUser call restores the same
                    // conversation.
                    PreferenceUtil.setStringValue("FRESHCHAT_RESTOREID",
                            Freshchat.getInstance(getApplicationContext()).getUser().getRestoreId());
                }
            };
            IntentFilter intentFilter = new IntentFilter("com.freshchat.consumer.sdk.UserRestoreIdGenerated");
            // Registered with LocalBroadcastManager, so it only receives broadcasts sent inside
            // this app process.
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadcastReceiver, intentFilter);

        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initFreshchat, so the receiver does not outlive the
        // activity.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastReceiver);
    }

    public void setClipboard() {
        ClipboardManager cm = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the plain-text support address is placed on the clipboard; "Label" is just the
        // clip's description.
        ClipData mClipData = ClipData.newPlainText("Label", "feedback@app-support.example");
        cm.setPrimaryClip(mClipData);
    }

    @Override
    protected int getContentView() {
        return R.layout.act_me_suppert;
    }

    @Override
    protected String getMyTitle() {
        return "Support";
    }
}
