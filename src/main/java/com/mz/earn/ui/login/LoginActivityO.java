/*
 * Hosts a two-tab screen where a RadioGroup and a ViewPager switch between the login and register
 * fragments. Each side's listener drives the other, and the radio button ids are rewritten to 0
 * and 1 so that a checked id doubles as a page index. The layout and title come from the
 * BaseTitleActivity overrides.
 */
package com.mz.earn.ui.login;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mz.earn.R;
import com.mz.earn.ui.BaseTitleActivity;

public class LoginActivityO extends BaseTitleActivity {

    private RadioGroup mTabMain;
    private int mSelectedTabIndex;
    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initView();
    }

    private void initView() {
        mTabMain = (RadioGroup) findViewById(R.id.login_tab_group);
        mTabMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mViewPager.setCurrentItem(checkedId);// id即为跳转的页面设置ID
            }

        });

        RadioButton rb0 = findViewById(R.id.login_tab_login);
        // The ids are set to 0 and 1 so checkedId in the listener above equals the page position,
        // e.g. checking the register tab calls setCurrentItem(1).
        rb0.setId(0);
        RadioButton rb1 = findViewById(R.id.login_tab_register);
        rb1.setId(1);


        // mViewPager must be assigned before check(0) below, because that call fires the listener,
        // which uses mViewPager.
        mViewPager = findViewById(R.id.view_pager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position,
                                       float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Skipping when the position is unchanged stops a swipe, tab check and
                // setCurrentItem loop. After a swipe to page 1, checking tab 1 calls
                // setCurrentItem(1) on the page already shown.
                if (position != mSelectedTabIndex) {
                    mSelectedTabIndex = position;
                    mTabMain.check(position);// 在滑动viewpager时让radiogroup也切换
                }
            }

            public void onPageScrollStateChanged(int state) {

            }
        });

        mTabMain.check(0);
        LoginFragmentAdapter adapter = new LoginFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // A limit of 4 is above the page count of 2, so both fragments stay alive when switching.
        mViewPager.setOffscreenPageLimit(4);
    }

    @Override
    protected int getContentView() {
        return R.layout.act_login;
    }

    @Override
    protected String getMyTitle() {
        return "Earn4Reward";
    }

    /**
     * Position 0 is the login fragment and 1 is register; any other position also falls back to
     * login.
     */
    private class LoginFragmentAdapter extends FragmentPagerAdapter {
        public LoginFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return FragLogin.getInstance();
                case 1:
                    return FragRegister.getInstance();
                default:
                    return FragLogin.getInstance();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
