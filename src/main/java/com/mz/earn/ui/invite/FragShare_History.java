/*
 * Shows one set of totals, fetched from InviteMgr.getStat when the view is created. The response's
 * result object becomes a UserStatVO whose fields fill five text views. Income and lower-level
 * share go through FormatUtil.formatAmount, and the other three values are set as returned.
 */
package com.mz.earn.ui.invite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.R;
import com.mz.earn.mgr.InviteMgr;
import com.mz.earn.vo.UserStatVO;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.FormatUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FragShare_History extends BaseFragment {
    public static FragShare_History getInstance() {
        FragShare_History fragment = new FragShare_History();
        fragment.tabTitle = "Daily";
        return fragment;
    }

    private TextView mStatInvite;

    private TextView mStatIncome;

    private TextView mStatTask;

    private TextView mStatLowerUser;

    private TextView mStatLowerShare;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_invite_share_history, container, false);
        mContext = (BaseActivity) getActivity();
        initView();

        return view;
    }

    private void initView() {
        mStatInvite = (TextView) this.view.findViewById(R.id.invite_friend_stat_invite);
        mStatIncome = (TextView) this.view.findViewById(R.id.invite_friend_stat_income);
        mStatTask = (TextView) this.view.findViewById(R.id.invite_friend_stat_task);
        mStatLowerUser = (TextView) this.view.findViewById(R.id.invite_friend_lower_user);
        mStatLowerShare = (TextView) this.view.findViewById(R.id.invite_friend_lower_share);
        // The request goes out as soon as the views are found so the callback can fill them;
        // nothing repeats it, so new figures need the view to be created again.
        getData();
    }

    private void getData() {
        DefaultCallback callback = new DefaultCallback() {
            @Override
            public void callback(JSONObject jsonObject) {
                try {
                    // A missing result throws here and skips every setText below, leaving the
                    // inflated texts in place.
                    JSONObject result = jsonObject.getJSONObject("result");
                    UserStatVO statVO = UserStatVO.createByJSON(result);
                    mStatInvite.setText(statVO.getStatInvite());
                    mStatIncome.setText(FormatUtil.formatAmount(statVO.getStatIncome()));
                    mStatTask.setText(statVO.getStatTasks());
                    mStatLowerUser.setText(statVO.getStatLowerUser());
                    mStatLowerShare.setText(FormatUtil.formatAmount(statVO.getStatLowerShare()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        InviteMgr inviteMgr = new InviteMgr(mContext);
        inviteMgr.getStat(callback);
    }
}
