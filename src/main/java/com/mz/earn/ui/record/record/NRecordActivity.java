/*
 * Records screen that puts five record fragments into a ViewPager with a linked TabLayout.
 * initView builds the fragment list once. A private FragmentPagerAdapter serves those same
 * instances by position, and it takes each page title from the fragment's tabTitle, which
 * getInstance sets. Tabs run Total, Task, Video, Survey and Daily, in the order of the list.
 */
package com.mz.earn.ui.record.record;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mz.earn.BaseFragment;
import com.mz.earn.R;
import com.mz.earn.ui.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

public class NRecordActivity extends BaseTitleActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<BaseFragment> fragmentList;
    private MyFragmentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        // The order here is the order of the tabs. Each getInstance call sets that tab's title
        // and, for most tabs, its ad format.
        fragmentList = new ArrayList<BaseFragment>();
        fragmentList.add(FragNRecordTotal.getInstance());
        fragmentList.add(FragNRecordHot.getInstance());
        fragmentList.add(FragNRecordPop.getInstance());
        fragmentList.add(FragNRecordPrime.getInstance());
        fragmentList.add(FragNRecordDaily.getInstance());

        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        // With five pages, a limit of 4 keeps every page alive, so switching tabs does not
        // recreate views or run getData again.
        mViewPager.setOffscreenPageLimit(4);
        mAdapter = new MyFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The tabs are built from the adapter's getPageTitle values.
        mTabLayout.setupWithViewPager(mViewPager); //关联
    }

    /**
     * Returns the prebuilt fragment for each position instead of creating new ones, so getCount
     * and the tab titles follow fragmentList.
     */
    private class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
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
    protected int getContentView() {
        return R.layout.act_nrecords;
    }

    @Override
    protected String getMyTitle() {
        return "Records";
    }
}
