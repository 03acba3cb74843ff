/*
 * Shows the "Me" tab: a header with balance, total, name and member ID, and a list of menu entries
 * held in taskList and shown through taskAdapter. onCreateView binds the views and the adapter in
 * initView, fills the list in setList, then wires the header taps in setTopListener. Each list
 * entry carries a DefaultCallback that a row tap runs, but only for registered users; unregistered
 * users are sent to login. onResume redraws the header from the cached account and fetches the
 * unread message count, which updates the badge on the entry whose title matches messageTitle.
 */
package com.mz.earn.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freshchat.consumer.sdk.Freshchat;
import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.adapter.AdapterLVMore;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.common.MzDialogComponent;
import com.mz.earn.data.AccountInfo;
import com.mz.earn.mgr.AccountMgr;
import com.mz.earn.mgr.LoginMgr;
import com.mz.earn.mgr.MessageMgr;
import com.mz.earn.ui.AmountModel;
import com.mz.earn.ui.MainActivity;
import com.mz.earn.ui.login.LoginActivity;
import com.mz.earn.ui.popwin.PopCoinsBomb;
import com.mz.earn.ui.popwin.PopSetInviteView;
import com.mz.earn.ui.record.record.NRecordActivity;
import com.mz.earn.ui.withdraw.WithdrawActivity;
import com.mz.earn.util.AppUpateUtil;
import com.mz.earn.util.CommonUtils;
import com.mz.earn.util.MzAnalyticsEvent;
import com.mz.earn.util.PreferenceUtil;
import com.mz.earn.vo.ListViewVO;
import com.mz.earn.widget.NSTextView;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.FormatUtil;
import com.dravotec.common.utils.MultiClickUtil;
import com.dravotec.common.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends BaseFragment {

    private NSTextView tvBalance, tvTotalBalance;
    private TextView tvLoginName;
    private TextView tvInviteCodeSingle;
    private ImageView ivUserImage;
    private LinearLayout mNmaeContainer;

    /**
     * Backing list shared with taskAdapter. setList adds entries, a successful invitation removes
     * one, and updateUnReadCount edits badges; each change is followed by notifyDataSetChanged and
     * a list-height update.
     */
    private List<ListViewVO> taskList;
    private AdapterLVMore taskAdapter;
    private ListView taskView;
    private AmountModel amountModel;

    /**
     * Title of the messages entry and also the key updateUnReadCount uses to find it, so the two
     * uses must stay equal.
     */
    private String messageTitle = "Messages";

    /**
     * Factory that sets the tab title inherited from BaseFragment to "Me".
     */
    public static MeFragment getInstance() {
        MeFragment fragment = new MeFragment();
        fragment.tabTitle = "Me";
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.act_me, container, false);
        mContext = (BaseActivity) getActivity();

        // Order matters: initView creates taskList, taskAdapter and the header views that setList
        // and setTopListener then use.
        initView();
        setList();
        setTopListener();
        return view;
    }

    /**
     * Redraws the header from the given account: the animated balance, the formatted total, and
     * either the name block (registered) or the not-registered block.
     */
    private void updateUI(AccountInfo info) {
        tvBalance.setAnimAmount(info);
        tvTotalBalance.setAnimAmount(FormatUtil.formatAmount(info.getBalanceTotal()+""));

        // The real name wins, and the login name is the fallback when the real name is null or
        // empty.
        String loginName = info.getRealName();
        if (TextUtils.isEmpty(loginName)) {
            loginName = info.getLoginName();
        }

        // tvLoginName is written only for registered users; otherwise its container is hidden and
        // the old text stays.
        if (MyApplication.getDataCache().isReg()) {
            tvLoginName.setText(loginName);
            view.findViewById(R.id.me_top_not_register_ll).setVisibility(View.GONE);
            mNmaeContainer.setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.me_top_not_register_ll).setVisibility(View.VISIBLE);
            mNmaeContainer.setVisibility(View.GONE);
        }
    }

    protected void initView() {
        tvBalance = view.findViewById(R.id.me_balance);
        tvTotalBalance = view.findViewById(R.id.me_total_balance);
        tvLoginName = view.findViewById(R.id.me_loginname);
        mNmaeContainer = view.findViewById(R.id.me_top_name_container);
        tvInviteCodeSingle = view.findViewById(R.id.me_top_invitecode_single);
        ivUserImage = view.findViewById(R.id.main_top_user);
        AccountInfo accountInfo = MyApplication.getDataCache().getAccountInfo();
        // Both ID labels show the cached memberId, one with a space after the colon and one
        // without.
        tvInviteCodeSingle.setText("ID: "+accountInfo.getMemberId());
        ((TextView)view.findViewById(R.id.me_top_invitecode)).setText("ID:"+accountInfo.getMemberId());


        taskList = new ArrayList<>();
        taskView = view.findViewById(R.id.task_list);
        taskAdapter = new AdapterLVMore(mContext, R.layout.item_more_list, taskList);
        taskView.setAdapter(taskAdapter);
        // Any row tap by an unregistered user opens login, so no entry callback runs before
        // registration; an entry without a callback does nothing.
        taskView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (MyApplication.getDataCache().isReg()) {
                    DefaultCallback onClick = taskList.get(position).getCallback();
                    if (onClick != null) {
                        onClick.callback(null);
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        // Initial fill from the cached account; onResume repeats this each time the fragment
        // returns.
        updateUI(MyApplication.getDataCache().getAccountInfo());
    }

    /**
     * Builds one list entry. With a target class, its callback opens that activity and logs an
     * event picked by title, e.g. "Withdraw" logs ME_LIST_WITHDRAW while the "Messages" entry
     * falls through to ME_LIST_CLICK. With a null cls no callback is set, and the caller attaches
     * its own.
     */
    private ListViewVO createVO(int imgId, String title, int tips, Class<?> cls) {
        ListViewVO task = new ListViewVO();
        task.setImage(imgId);
        task.setTitle(title);
        task.setTipsCount(tips);
        if (cls != null) {
            task.setCallback(new DefaultCallback() {
                @Override
                public void callback(JSONObject result) {
                    Intent intent = new Intent(mContext, cls);
                    startActivity(intent);
                    if("Withdraw".equals(task.getTitle())){
                        new MzAnalyticsEvent(mContext).logEvent("ME_LIST_WITHDRAW");
                    }else if("Record".equals(task.getTitle())){
                        new MzAnalyticsEvent(mContext).logEvent("ME_LIST_RECORD");
                    }else if("Support".equals(task.getTitle())){
                        new MzAnalyticsEvent(mContext).logEvent("ME_LIST_SUPPORT");
                    }else {
                        new MzAnalyticsEvent(mContext).logEvent("ME_LIST_CLICK");
                    }

                }
            });
        }
        return task;
    }

    private void setList() {
        // The invite entry is added only when the account flag equals 1, and it comes first in the
        // list.
        if (MyApplication.getDataCache().getAccountInfo().getIsCanSetInvite() == 1) {
            ListViewVO inviteEntry = createVO(R.drawable.icv_download, "Enter Invitation Code", 0, null);
            inviteEntry.setCallback(new DefaultCallback() {
                @Override
                public void callback(JSONObject object) {
                    PopSetInviteView view = new PopSetInviteView(mContext);
                    view.setGoMain(false);
                    view.setAfterCall(new DefaultCallback() {
                        @Override
                        public void callback(JSONObject object) {
                            // After a successful invite, drop the entry, resize the list, and
                            // clear the cached flag so a rebuilt fragment does not add it again;
                            // then refresh the balance, redraw the header and show the coins
                            // popup.
                            taskList.remove(inviteEntry);
                            taskAdapter.notifyDataSetChanged();
                            ViewUtils.setListViewHeight(taskView);
                            MyApplication.getDataCache().getAccountInfo().setIsCanSetInvite(0);

                            new AccountMgr(mContext).refreshBalance(new DefaultCallback() {
                                @Override
                                public void callback(JSONObject result) {
                                    updateUI(MyApplication.getDataCache().getAccountInfo());
                                    new PopCoinsBomb(mContext).pop();
                                }
                            });
                        }
                    });
                    view.pop();
                    new MzAnalyticsEvent(mContext).logEvent("ME_LIST_INVITECODE");
                }
            });
            taskList.add(inviteEntry);
        }


        // The logout row is shown and wired only for registered users.
        if (MyApplication.getDataCache().isReg()) {
            view.findViewById(R.id.me_logout_ll).setVisibility(View.VISIBLE);
            view.findViewById(R.id.me_logout_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MzDialogComponent.Builder builder = MzBaseHelper.getConfirmDialog(mContext, "Are you sure you want to sign out?", "Cancel", "Confirm", 0,new MzBaseHelper.AlertCallback() {
                        @Override
                        public void process() {
                            // Sign-out clears stored preferences, resets the Freshchat user and
                            // swaps the cached account for an empty one before authByHD runs;
                            // MainActivity is restarted and the hosting activity finished only in
                            // authByHD's callback.
                            PreferenceUtil.removeAllData();
                            Freshchat.resetUser(mContext);
                            MyApplication.getDataCache().setAccountInfo(new AccountInfo());
                            LoginMgr loginMgr = new LoginMgr(mContext);
                            loginMgr.authByHD(new DefaultCallback() {
                                @Override
                                public void callback(JSONObject result) {
                                    mContext.startActivity(new Intent(mContext, MainActivity.class));
                                    mContext.finish();
                                }
                            });
                        }
                    });
                    builder.create().show();
                    new MzAnalyticsEvent(mContext).logEvent("ME_LIST_LOGOUT");
                }
            });
        } else {
            // For unregistered users the logout row is hidden and the list gets a zero bottom
            // margin through setBottom.
            view.findViewById(R.id.me_logout_ll).setVisibility(View.GONE);
            setBottom(0);
        }
        // Fixed entries follow in this display order, and the upgrade entry comes last.
        taskList.add(createVO(R.drawable.icv_heart, "Record", 0, NRecordActivity.class));
        taskList.add(createVO(R.drawable.icv_heart, "Withdraw", 0, WithdrawActivity.class));
        taskList.add(createVO(R.drawable.icv_help, "Support", 0, SuppertActivity.class));
        taskList.add(createVO(R.drawable.icv_square, messageTitle, 0, MessageListActivity.class));
        ListViewVO upgradeEntry = createVO(R.drawable.icv_download, "Software upgrade", 0, null);
        // The upgrade entry has no target class, so this callback is its only action: an update
        // check with true passed on each tap.
        upgradeEntry.setCallback(new DefaultCallback() {
            @Override
            public void callback(JSONObject object) {
                AppUpateUtil appUpateUtil = new AppUpateUtil(mContext);
                appUpateUtil.check(true);
                new MzAnalyticsEvent(mContext).logEvent("ME_LIST_UPGRADE");
            }
        });
        taskList.add(upgradeEntry);

        // One adapter refresh and resize after all entries are added.
        taskAdapter.notifyDataSetChanged();
        ViewUtils.setListViewHeight(taskView);
    }

    private void setTopListener() {
        view.findViewById(R.id.me_balance_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A balance tap opens withdraw only when registered and login otherwise; the event
                // is logged in both cases.
                if(MyApplication.getDataCache().isReg()){
                    mContext.startActivity(new Intent(mContext, WithdrawActivity.class));
                }else{
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }

                new MzAnalyticsEvent(mContext).logEvent("ME_BALANCE");
            }
        });
        view.findViewById(R.id.me_total_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the total opens the record screen with no registration check.
                mContext.startActivity(new Intent(mContext, NRecordActivity.class));
                new MzAnalyticsEvent(mContext).logEvent("ME_TOTAL");

            }
        });

        view.findViewById(R.id.me_top_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog text embeds the current member ID from CommonUtils.
                String msg = "Thanks for using Earn4Reward!\nA Device ID (" + CommonUtils.getMemberId()+") has been assigned automatically. Now you can earn Rupee and withdraw with Earn4Reward without registration.";
                MzDialogComponent.Builder builder = MzBaseHelper.getDialog(mContext, msg);
                builder.setTitle("About My Earn4Reward ID");
                builder.create().show();

                new MzAnalyticsEvent(mContext).logEvent("ME_TIPS");
            }
        });
        view.findViewById(R.id.me_top_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
                new MzAnalyticsEvent(mContext).logEvent("ME_LOGIN");
            }
        });
        // Tapping the avatar 8 times within 3 seconds opens the environment screen
        final MultiClickUtil mcu = new MultiClickUtil();
        // mcu is created once, outside the listener, so its click count carries across separate
        // taps.
        view.findViewById(R.id.main_top_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mcu.continuousClick(8, 3000L, new MultiClickUtil.MyMultiClickCallback() {
                    @Override
                    public void process() {
                        mContext.startActivity(new Intent(mContext, EnvActivity.class));
                    }
                });
            }
        });
    }

    /**
     * Replaces taskView's layout params with new RelativeLayout params: full width, content height
     * and only the given bottom margin, so any rules or margins set in the layout file are
     * dropped.
     */
    private void setBottom(int margin) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, margin);
        taskView.setLayoutParams(layoutParams);
    }

    /**
     * Sets the badge count on every entry whose title equals title; if none match, only the redraw
     * happens. It then refreshes the adapter and the list height.
     */
    public void updateUnReadCount(String title, int unreadCount) {
        for (int i = 0; i < taskList.size(); i++) {
            ListViewVO vo = taskList.get(i);
            if (vo.getTitle().equals(title)) {
                vo.setTipsCount(unreadCount);
            }
        }
        taskAdapter.notifyDataSetChanged();
        ViewUtils.setListViewHeight(taskView);
    }

    private void getUnreadCount() {
        MessageMgr messageMgr = new MessageMgr(mContext);
        messageMgr.getUnReadCount(new DefaultCallback() {
            @Override
            public void callback(JSONObject result) {
                try {
                    // Expects result.result.unreadCount. A missing count becomes 0 through optInt,
                    // while a missing result object throws and leaves the badges unchanged.
                    JSONObject obj = result.getJSONObject("result");
                    int unReadCount = obj.optInt("unreadCount");
                    updateUnReadCount(messageTitle, unReadCount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header and unread count are read again on each resume, e.g. after coming back from
        // withdraw or login.
        updateUI(MyApplication.getDataCache().getAccountInfo());
        getUnreadCount();
    }
}
