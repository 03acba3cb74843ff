/*
 * Alternative main screen that binds a BottomNavigationView to a Navigation component controller,
 * so selecting a menu item navigates between fragments. Menu index 2 acts as home. The centre
 * image button selects it when navigation_earn is not selected and plays an animation. Back on
 * another tab selects it, and back on it asks to confirm exit. Labels are always shown, and items
 * are tinted gray when unchecked and main_orange when checked.
 */
package com.mz.earn.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.mz.earn.BaseActivity;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.util.AppUpateUtil;
import com.dravotec.common.utils.StatusBarUtil;

public class MainActivity2 extends BaseActivity {

    private BottomNavigationView navView;

    private AnimationDrawable anim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main2);

        StatusBarUtil.setRootViewFitsSystemWindows(this,false);
        StatusBarUtil.setTranslucentStatus(this);

        navView = findViewById(R.id.nav_view);
        navView.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);
        // The colour list is applied to both the labels and the icon tints before the view is
        // bound to the controller.
        setColor(navView);

        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        NavigationUI.setupWithNavController(navView, navController);


        findViewById(R.id.ma_iv_index).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Compares against the navigation_earn id, while setSelected picks the item by
                // menu index 2.
                if (R.id.navigation_earn != navView.getSelectedItemId()) {
                    setSelected(2);
                }

                // 启动动画
                ImageButton imgButton = (ImageButton) view;
                // The cast requires the button's image to be an animation drawable. Stopping it
                // first makes a repeated tap restart from the first frame.
                anim = (AnimationDrawable) imgButton.getDrawable();
                if (anim.isRunning()) {
                    anim.stop();
                }
                anim.start();
            }
        });

        MyApplication.getDataCache().setGotoLogin(false);

        // 检查软件更新
        new AppUpateUtil(this).check(false);
    }

    private void setColor(BottomNavigationView navView) {
        // A negated attribute matches when that state is absent, so these two rows between them
        // cover both checked and unchecked items.
        int[][] state = new int[][] {
                new int[] { -android.R.attr.state_checked }, // unchecked
                new int[] {  android.R.attr.state_checked }  // checked
        };

        int[] color = new int[] {
                Color.GRAY,
                getResources().getColor(R.color.main_orange)
        };
        ColorStateList colorStateList = new ColorStateList(state, color);
        navView.setItemTextColor(colorStateList);
        navView.setItemIconTintList(colorStateList);
    }

    public void setSelected(int position){
        // Turns a menu index into its item id. setSelectedItemId then goes through the same
        // selection path as a tap, so the bound controller navigates as well.
        navView.setSelectedItemId(navView.getMenu().getItem(position).getItemId());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Compares item ids rather than positions, because BottomNavigationView reports
                // its selection as an id.
                if (navView.getSelectedItemId() == navView.getMenu().getItem(2).getItemId()) {

                    MzBaseHelper.getConfirmDialog(this, getString(R.string.common_exit_tips), "Cancel", "Confirm", 0, new MzBaseHelper.AlertCallback() {
                        @Override
                        public void process() {
                            // The exit flag is set in the data cache before the activity finishes.
                            MyApplication.getDataCache().setExit(true);
                            MainActivity2.this.finish();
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

    private void onCheckGooglePlayServices() {
        // When services are not available, asks GoogleApiAvailability to make them available. If
        // the error is user-resolvable, it also shows that library's error dialog with request
        // code 200.
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this);
            if (GoogleApiAvailability.getInstance().isUserResolvableError(result)) {
                GoogleApiAvailability.getInstance().getErrorDialog(this, result, 200).show();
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


}
