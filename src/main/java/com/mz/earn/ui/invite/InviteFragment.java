/*
 * Top-level invite screen: a ViewPager over FragInvite, FragShare and FragFriends, driven by a
 * TabLayout, plus four summary figures. onCreateView rebuilds the page list, wires the pager and
 * tabs, and then requests InviteMgr.getSummary. Its callback appends the last-month, month, week
 * and today values to their text views. Tab titles come from each child's getTabTitle, and the
 * pager returns to the first page on every resume.
 */
package com.mz.earn.ui.invite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.R;
import com.mz.earn.mgr.InviteMgr;
import com.dravotec.common.mgr.DefaultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请模块 Three frags
 */

public class InviteFragment extends BaseFragment {
    private ViewPager mViewPager;
    private TextView mInviteMonthLast;
    private TextView mInviteMonth;

    public static InviteFragment getInstance() {
        InviteFragment inviteFragment = new InviteFragment();
        inviteFragment.tabTitle = "Invite";
        return inviteFragment;
    }

    /**
     * Filled in onCreateView and read by TaskFragmentAdapter; its order is the page order.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = (BaseActivity) getActivity();
        view = inflater.inflate(R.layout.frag_invite, container, false);
        // Cleared first so a recreated view does not add a second set of pages to the list.
        fragmentList.clear();
        fragmentList.add(FragInvite.getInstance());
        fragmentList.add(FragShare.getInstance());
        fragmentList.add(FragFriends.getInstance());

        // Must follow the list fill, because the adapter set in initView reads the list's size and
        // items.
        initView();
        getInviteSummaryData();

        return view;
    }

    private void initView() {
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.view_pager);
        PagerAdapter mAdapter = new TaskFragmentAdapter(getChildFragmentManager());

        mViewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(mViewPager);

        mInviteMonthLast = (TextView) view.findViewById(R.id.invite_top_monthlast);
        mInviteMonth = (TextView) view.findViewById(R.id.invite_top_month);
        mInviteWeek = (TextView) view.findViewById(R.id.invite_top_week);

        mInviteToday = (TextView) view.findViewById(R.id.invite_top_today);
    }

    private TextView mInviteWeek;
    private TextView mInviteToday;

    private void getInviteSummaryData() {
        InviteMgr inviteMgr = new InviteMgr(mContext);
        inviteMgr.getSummary(new DefaultCallback() {
            @Override
            public void callback(JSONObject jsonObject) {
                try {
                    JSONObject result = jsonObject.getJSONObject("result");
                    // append keeps any text the view already has and adds the value after it.
                    // getString throws on a missing key, so values before that key are shown and
                    // the rest are skipped.
                    mInviteMonthLast.append(result.getString("MONTH_LAST"));
                    mInviteMonth.append(result.getString("MONTH"));
                    mInviteWeek.append(result.getString("WEEK"));
                    mInviteToday.append(result.getString("TODAY"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private class TaskFragmentAdapter extends FragmentPagerAdapter {

        public TaskFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in onCreateView rather than creating new ones.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentList.get(position).getTabTitle();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen always shows the first page,
        // FragInvite.
        mViewPager.setCurrentItem(0);
    }
}
