/*
 * Hosts three friend-stat pages (Day, Month, History) in a ViewPager and keeps them in step with a
 * RadioGroup of tabs. The three radio buttons get their ids rewritten to 0, 1 and 2, so a checked
 * id doubles as a page index. Tab clicks move the pager, and page swipes check the matching tab.
 * The pager adapter creates each child page from that page's own factory.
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

public class FragFriends extends BaseFragment {

    private ViewPager mViewPager;
    private RadioGroup mTabMain;
    private int mSelectedTabIndex;

    public static FragFriends getInstance() {
        FragFriends frag = new FragFriends();
        frag.tabTitle = "Friends";
        return frag;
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
        mTabMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // checkedId is used directly as the page number, which works only because of the
                // setId calls below.
                mViewPager.setCurrentItem(checkedId);
            }
        });
        // After these calls the buttons no longer carry their layout ids, so any later lookup must
        // use 0, 1 and 2.
        view.findViewById(R.id.invite_share_day).setId(0);
        view.findViewById(R.id.invite_share_month).setId(1);
        view.findViewById(R.id.invite_share_history).setId(2);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                // mSelectedTabIndex starts at 0 and changes only here, so reselecting the current
                // page does not check its tab again.
                if (index != mSelectedTabIndex) {
                    mSelectedTabIndex = index;
                    mTabMain.check(index);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Runs before the adapter is set, so it only marks tab 0; the pager starts on page 0
        // anyway.
        mTabMain.check(0);

        FriendsPagerAdapter adapter = new FriendsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        //加载页设置
        mViewPager.setOffscreenPageLimit(3);//ViewPager的缓存为3页
    }


    private class FriendsPagerAdapter extends FragmentPagerAdapter {

        public FriendsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return FragFriends_Day.getInstance();
                case 1:
                    return FragFriends_Month.getInstance();
                case 2:
                    return FragFriends_History.getInstance();
                default:
                    // getCount returns 3, so this default is never reached through the pager.
                    return FragFriends_Day.getInstance();
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

    }
}
