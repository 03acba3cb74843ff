/*
 * Hosts four test fragments in a ViewPager and keeps it in step with a four-button RadioGroup.
 * initView changes the radio buttons' ids to 0–3, so a checked id can serve directly as a page
 * index and a page index can be passed to check(). A tab click calls setCurrentItem(checkedId). A
 * page swipe calls check(position), guarded by mSelectedTabIndex. The adapter's count of 4 must
 * match the four renumbered buttons.
 */
package com.mz.earn.ui.test;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mz.earn.BaseActivity;
import com.mz.earn.R;

public class TestActivity extends BaseActivity {

    private ViewPager mViewPager;
    private RadioGroup mTabMain;
    /**
     * Index of the page last reported by onPageSelected. It starts at 0, which matches the first
     * tab checked in initView.
     */
    private int mSelectedTabIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_test_main);
        initView();
    }

    private void initView() {
        mTabMain = findViewById(R.id.test_main_group);
        mTabMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // This works only because the buttons' ids are replaced with 0..3 below, which
                // makes checkedId equal to the page index.
                mViewPager.setCurrentItem(checkedId);
            }
        });

        // After these calls each button's id equals its page position, and the R.id values no
        // longer find these buttons.
        findViewById(R.id.test_main_1).setId(0);
        findViewById(R.id.test_main_2).setId(1);
        findViewById(R.id.test_main_3).setId(2);
        findViewById(R.id.test_main_4).setId(3);

        mViewPager = findViewById(R.id.view_pager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // check() fires onCheckedChanged, which calls setCurrentItem with the same index.
                // The guard skips re-checking a tab that is already recorded.
                if (position != mSelectedTabIndex) {
                    mSelectedTabIndex = position;
                    mTabMain.check(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // This runs before the adapter is attached, so setCurrentItem(0) reaches a pager with no
        // pages yet.
        mTabMain.check(0);

        EarnFragmentAdapter pagerAdapter = new EarnFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // With 4 pages, no page is more than 3 positions from another, so a limit of 4 keeps every
        // page alive when tabs switch.
        mViewPager.setOffscreenPageLimit(4);
    }

    /**
     * Creates each page's fragment when the pager asks for that position.
     */
    private class EarnFragmentAdapter extends FragmentPagerAdapter {

        public EarnFragmentAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            // Any index outside 1–3, including 0, falls back to the first fragment.
            switch (i) {
                case 1:
                    return TestFragment2.getInstance();
                case 2:
                    return TestFragment3.getInstance();
                case 3:
                    return TestFragment4.getInstance();
                case 0:
                default:
                    return TestFragment1.getInstance();
            }
        }

        @Override
        public int getCount() {
            // Must match the four radio buttons numbered 0–3 above.
            return 4;
        }
    }
}
