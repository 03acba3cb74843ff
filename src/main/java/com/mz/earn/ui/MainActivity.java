/*
 * Main screen with five tabs: a RadioGroup of buttons and a ViewPager of fragments, kept in step
 * with each other. initTabImage sets each button's icon and then renumbers the buttons' view ids
 * to 0–4. After that, the id the check-changed listener receives is also the pager position, and
 * selecting a page checks the matching button. Position 2, the task tab, acts as home: it is
 * checked at startup, the centre image button jumps to it and plays an animation, back from
 * another tab returns to it, and back on it asks to confirm exit.
 */
package com.mz.earn.ui;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.mz.earn.BaseActivity;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.ui.brand.BrandFragment;
import com.mz.earn.ui.invite.InviteFragment;
import com.mz.earn.ui.me.MeFragment;
import com.mz.earn.ui.rank.RankFragment;
import com.mz.earn.ui.task.TaskFragment;
import com.mz.earn.util.AppUpateUtil;
import com.mz.earn.util.MzUIUtil;
import com.dravotec.common.utils.StatusBarUtil;

public class MainActivity extends BaseActivity {

    private ViewPager mViewPager;
    /**
     * Last pager position seen by onPageSelected or the centre button; it starts at 0.
     */
    private int mSelectedTabIndex;

    private RadioGroup mTabMain;

    private AnimationDrawable anim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);

        StatusBarUtil.setRootViewFitsSystemWindows(this,false);
        StatusBarUtil.setTranslucentStatus(this);

        initView();

        MyApplication.getDataCache().setGotoLogin(false);

        // 检查软件更新
        new AppUpateUtil(this).check(false);

        // tab ids were replaced by their positions in initTabImage
        mTabMain.check(2);
    }

    public void setSelected(int position){
        mTabMain.check(position);
    }

    private void initView() {

        // The listener is attached before initTabImage renumbers the ids and before mViewPager is
        // assigned. It only uses mViewPager when a check change fires.
        mTabMain = (RadioGroup) findViewById(R.id.main_tab);
        mTabMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Because of the renumbering in initTabImage, checkedId equals the pager position,
                // e.g. the task button (id 2) shows page 2.
                mViewPager.setCurrentItem(checkedId);
            }
        });
        initTabImage();

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position != mSelectedTabIndex) {
                    mSelectedTabIndex = position;
                    // Checking the button fires onCheckedChanged, which sets the pager to the page
                    // it is already on. The guard above skips this when the position is already
                    // recorded.
                    mTabMain.check(position);
                }
            }
        });
        mTabMain.check(R.id.main_tab_task);

        MyFragmentAdapter fragmentPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(fragmentPagerAdapter);
        // A limit of 4 keeps all five pages alive from any position, since the farthest page is
        // four away. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed.
        mViewPager.setOffscreenPageLimit(4);

        findViewById(R.id.ma_iv_index).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Re-checks only when not already on tab 2, avoiding a redundant check-change
                // callback.
                if (2 != mSelectedTabIndex) {
                    mSelectedTabIndex = 2;
                    mTabMain.check(2);
                }

                // 启动动画
                ImageButton imgButton = (ImageButton) view;
                // The cast requires the button's image to be an animation drawable. Stopping it
                // first makes a second tap restart from the first frame. The reference is kept so
                // onDestroy can stop it.
                anim = (AnimationDrawable) imgButton.getDrawable();
                if (anim.isRunning()) {
                    anim.stop();
                }
                anim.start();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back on the home tab asks to confirm exit; back on any other tab switches to the
                // home tab. Both paths consume the event, so the activity finishes only through
                // the dialog.
                if (mViewPager.getCurrentItem() == 2) {

                    MzBaseHelper.getConfirmDialog(this, getString(R.string.common_exit_tips), "Cancel", "Confirm", 0, new MzBaseHelper.AlertCallback() {
                        @Override
                        public void process() {
                            // The exit flag is set in the data cache before the activity finishes.
                            MyApplication.getDataCache().setExit(true);
                            MainActivity.this.finish();
                        }
                    }).create().show();

                    return true;
                } else {
                    setSelected(2);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * FragmentPagerAdapter calls getItem once per position to create that page. Positions match
     * the renumbered tab ids, and any position outside 0, 1, 3 and 4 gets the task fragment, the
     * same as 2.
     */
    private class MyFragmentAdapter extends FragmentPagerAdapter{
        public MyFragmentAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    return BrandFragment.getInstance();
                case 1:
                    return InviteFragment.getInstance();
                case 3:
                    return RankFragment.getInstance();
                case 4:
                    return MeFragment.getInstance();
                case 2:
                default:
                    return TaskFragment.getInstance();
            }
        }

        @Override
        public int getCount() {
            return 5;
        }
    }

    /**
     * When services are not available, asks GoogleApiAvailability to make them available. If the
     * error is user-resolvable, it also shows that library's error dialog with request code 200.
     */
    private void onCheckGooglePlayServices() {
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MainActivity.this);
        if (result != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(MainActivity.this);
            if (GoogleApiAvailability.getInstance().isUserResolvableError(result)) {
                GoogleApiAvailability.getInstance().getErrorDialog(MainActivity.this, result, 200).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // anim is assigned only after the centre button has been tapped, hence the null check.
        if (null != anim) {
            anim.stop();
            anim = null;
        }
    }

    private void initTabImage() {
        setImage((RadioButton) findViewById(R.id.main_tab_brand),R.drawable.selector_tab_about);
        setImage((RadioButton) findViewById(R.id.main_tab_invite),R.drawable.selector_tab_invite);
        setImage((RadioButton) findViewById(R.id.main_tab_task),R.drawable.selector_tab_task);
        setImage((RadioButton) findViewById(R.id.main_tab_rank),R.drawable.selector_tab_rank);
        setImage((RadioButton) findViewById(R.id.main_tab_me),R.drawable.selector_tab_me);

        // Must come after the setImage calls above, which still look the buttons up by their XML
        // ids. After this line, findViewById with those ids no longer finds these buttons.
        findViewById(R.id.main_tab_brand).setId(0);
        findViewById(R.id.main_tab_invite).setId(1);
        findViewById(R.id.main_tab_task).setId(2);
        findViewById(R.id.main_tab_rank).setId(3);
        findViewById(R.id.main_tab_me).setId(4);
    }

    private void setImage(RadioButton button, int drawableId) {
        Drawable img = getResources().getDrawable(drawableId);
        // 28dp is converted to pixels for the icon bounds. setCompoundDrawables needs explicit
        // bounds, unlike the WithIntrinsicBounds variant.
        int imgWH = MzUIUtil.dip2px(this, 28);
        img.setBounds( 0, 0, imgWH, imgWH);
        button.setCompoundDrawables(null, img, null, null);
    }
}
