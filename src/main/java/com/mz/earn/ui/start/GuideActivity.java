/*
 * Shows a four-page swipe guide with one dot per page and leaves through gotoNext to either the
 * login screen or the main screen. onCreate inflates every page into pageViews, builds the dots
 * inside the act_start_guide frame, and only then installs the frame, adapter and page listener.
 * GuidePageAdapter attaches and detaches those same stored views, and GuidePageChangeListener
 * keeps the dots in step with the visible page. The current version code is stored under
 * FIRST_OPEN_VERSION.
 */
package com.mz.earn.ui.start;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mz.earn.BaseActivity;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.ui.MainActivity;
import com.mz.earn.ui.earn.AdDescriptionActivity;
import com.mz.earn.ui.login.LoginActivity;
import com.mz.earn.ui.test.RTDatabaseActivity;
import com.mz.earn.util.AppUtil;
import com.mz.earn.util.PreferenceUtil;
import com.dravotec.common.utils.StatusBarUtil;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static field that onCreate sets to the running instance; gotoNext uses it as the Intent
     * context for the login screen.
     */
    protected static BaseActivity mContext;
    /**
     * Page whose dot starts focused; it is compared with the int loop counter by unboxing, so only
     * dot 0 starts highlighted.
     */
    private Integer index = Integer.valueOf(0);
    private ViewGroup frameContainer;
    private ViewPager viewPager;
    private ArrayList<View> pageViews;
    private ImageView imageView;
    private ImageView[] imageViews;
    // 包含小圆点imageview的viewgroup
    private ViewGroup dotViewGroup;
    private Dialog mShareDialog = null;


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        //全屏显示
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);

        this.mContext = this;

        LayoutInflater inflater = getLayoutInflater();
        // The order of adds below is the page order: position 2 shows act_start_guide4 and
        // position 3, the last page, shows act_start_guide3; the button wiring further down
        // depends on those positions.
        pageViews = new ArrayList<>();

        //填入第一个page
        View view = inflater.inflate(R.layout.act_start_guide1, null);
        pageViews.add(view);
        //填入第二个page
        view = inflater.inflate(R.layout.act_start_guide2, null);
        pageViews.add(view);
        //填入第三个page
        view = inflater.inflate(R.layout.act_start_guide4, null);
        pageViews.add(view);
        //填入第四个page
        view = inflater.inflate(R.layout.act_start_guide3, null);
        pageViews.add(view);

        imageViews = new ImageView[pageViews.size()];
        // The frame is inflated by hand so its dot row and pager can be looked up before
        // setContentView installs it.
        frameContainer = (ViewGroup) inflater.inflate(R.layout.act_start_guide, null);
        dotViewGroup = frameContainer.findViewById(R.id.viewGroup);
        viewPager = frameContainer.findViewById(R.id.guidePages);
        for (int i = 0; i < pageViews.size(); i++) {
            imageView = new ImageView(GuideActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 10 on each side gives 20 px between neighbouring dots.
            params.setMargins(10, 0, 10, 0);
            imageView.setLayoutParams(params);
            imageView.setPadding(0, 0, 0, 0);
            imageViews[i] = imageView;
            if (index == i) {
                imageViews[index].setBackgroundResource(R.mipmap.page_indicator_focused);
            } else {
                imageViews[i].setBackgroundResource(R.mipmap.page_indicator);
            }
            // Each dot gets its own listener holding its position, so tapping dot i moves the
            // pager to page i.
            imageViews[i].setOnClickListener(new MyOnClickListener(i));
            dotViewGroup.addView(imageViews[i]);
        }
        setContentView(frameContainer);
        viewPager.setAdapter(new GuidePageAdapter());
        viewPager.addOnPageChangeListener(new GuidePageChangeListener());
        // Pages 0 to 2 continue through a guide_btn_close view and the last page through
        // guide_btn; each layout must contain its view, or findViewById returns null and setting
        // the listener throws.
        view = pageViews.get(0).findViewById(R.id.guide_btn_close);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNext();
            }
        });

        view = pageViews.get(1).findViewById(R.id.guide_btn_close);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNext();
            }
        });

        view = pageViews.get(2).findViewById(R.id.guide_btn_close);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNext();
            }
        });

        view = pageViews.get(3).findViewById(R.id.guide_btn);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNext();
            }
        });


        //测试按钮添加
        view = pageViews.get(0).findViewById(R.id.test_act1);
        // All three test views sit on the first page and share this activity's onClick.
        view.setOnClickListener(this);
        view = pageViews.get(0).findViewById(R.id.test_act2);
        view.setOnClickListener(this);
        view = pageViews.get(0).findViewById(R.id.test_act3);
        view.setOnClickListener(this);

        //记录当前版本号
        PreferenceUtil.setIntValue("FIRST_OPEN_VERSION", AppUtil.getVersionCode());
    }

    @Override
    public void onClick(View v) {
        // Dispatches the first page's test views: the first two open activities, and the third
        // shows a dialog with the app_name string.
        switch (v.getId()) {
            case R.id.test_act1:
                startActivity(new Intent(GuideActivity.this, RTDatabaseActivity.class));
                break;
            case R.id.test_act2:
                startActivity(new Intent(GuideActivity.this, AdDescriptionActivity.class));
                break;
            case R.id.test_act3:
                MzBaseHelper.showDialog(GuideActivity.this, R.string.app_name);
                break;
        }
    }

    /**
     * 点击继续按钮，离开引导页，进入登录页或主页
     */
    private void gotoNext() {
        // When the cache asks for the login view, the login screen opens with INTENT_COMMON_PARAMS
        // set to GUEST and the gotoLogin flag set; otherwise MainActivity opens directly.
        if (MyApplication.getDataCache().isShowLoginView()) {
            MyApplication.getDataCache().setGotoLogin(true);
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("INTENT_COMMON_PARAMS", "GUEST");
            startActivity(intent);
        } else {
            startActivity(new Intent(GuideActivity.this, MainActivity.class));
        }
        // finish removes the guide from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    /**
     * Serves the pre-inflated views instead of creating new ones. instantiateItem adds the stored
     * view and returns it as the page key, so isViewFromObject can compare by identity.
     * destroyItem removes that same view so it can be re-added later.
     */
    class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }
    }

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Example for four pages with position 2: dot 2 is set focused on each pass and dots
            // 0, 1 and 3 are reset, so exactly one dot ends highlighted.
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position].setBackgroundResource(R.mipmap.page_indicator_focused);
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.mipmap.page_indicator);
                }
            }
            // The dot row is hidden only on the last page, index 3 of 4, and is shown again when
            // swiping back.
            if (position == pageViews.size() - 1) {
                dotViewGroup.setVisibility(View.GONE);
            } else {
                dotViewGroup.setVisibility(View.VISIBLE);
            }
        }
    }
}
