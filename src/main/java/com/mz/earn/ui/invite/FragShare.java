/*
 * Hosts the day, month and history statistics pages in a ViewPager, with a RadioGroup acting as
 * tabs. The two stay in sync both ways: checking a radio button moves the pager, and selecting a
 * page checks the matching button. This works because initView rewrites the three buttons' ids to
 * 0, 1 and 2, so a checked id is also a page index. mSelectedTabIndex holds the last page reported
 * by the pager listener and starts at 0.
 */
package com.mz.earn.ui.invite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.R;

public class FragShare extends BaseFragment {
    private RadioGroup mTabMain;
    private ViewPager mViewPager;

    public static FragShare getInstance() {
        FragShare fragShare = new FragShare();
        fragShare.tabTitle = "Share";
        return fragShare;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_invite_sf_container, container, false);
        mContext = (BaseActivity) getActivity();
        initView();
        return view;
    }

    private void initView() {
        mTabMain = (RadioGroup) view.findViewById(R.id.invite_share_group);
        // The listener reads mViewPager, which is assigned further down; no button is checked
        // before that assignment, so it is set whenever this runs.
        mTabMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mViewPager.setCurrentItem(checkedId);
            }
        });
        // Replacing the layout ids with 0, 1 and 2 lets onCheckedChanged pass checkedId straight
        // to setCurrentItem and lets onPageSelected pass the position straight to check.
        view.findViewById(R.id.invite_share_day).setId(0);
        view.findViewById(R.id.invite_share_month).setId(1);
        view.findViewById(R.id.invite_share_history).setId(2);

        mViewPager = view.findViewById(R.id.view_pager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Skips check when the page matches the remembered index, so the button is only
                // re-checked when the page actually changed.
                if (position != mSelectedTabIndex) {
                    mSelectedTabIndex = position;
                    mTabMain.check(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTabMain.check(0);
        FragmentPagerAdapter adapter = new SharePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // With exactly three pages, a limit of 3 keeps every page alive, so switching tabs does
        // not destroy page views and rerun their onCreateView requests.
        mViewPager.setOffscreenPageLimit(3);
    }

    private int mSelectedTabIndex;

    private class SharePagerAdapter extends FragmentPagerAdapter {
        public SharePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            switch (i) {
                case 0:
                    fragment = FragShare_Day.getInstance();
                    break;
                case 1:
                    fragment = FragShare_Month.getInstance();
                    break;
                case 2:
                    fragment = FragShare_History.getInstance();
                    break;
                // Only reached for indices outside 0 to 2, which the pager does not request
                // because getCount returns 3.
                default:
                    fragment = FragShare_Day.getInstance();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
