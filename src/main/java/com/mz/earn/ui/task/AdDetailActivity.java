/*
 * Hosts the ad fragment that AdUtil picks for the platform and format passed in the launch Intent.
 * The screen has a back control and an action button that forwards to that fragment's clickAD.
 */
package com.mz.earn.ui.task;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mz.earn.BaseActivity;
import com.mz.earn.R;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdLoadFragment;
import com.mz.earn.ui.earn.plat.AdPlatEnum;
import com.mz.earn.ui.earn.plat.AdUtil;
import com.dravotec.common.utils.StatusBarUtil;

public class AdDetailActivity extends BaseActivity {

    private FragmentTransaction transaction;
    private FragmentManager manager;
    private AdLoadFragment fragment;
    private AdPlatEnum adPlat;
    private AdFormatEnum adFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_task_detail);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        mContext = this;
        manager = getSupportFragmentManager();

        // Both extras are required, under the keys that BaseFragTask.getCallback sets; the grid
        // tiles (FragTaskGrid, AdapterGridView) pass none, and then there is no ad to show.
        adPlat = (AdPlatEnum) getIntent().getSerializableExtra("adPlat");
        adFormat = (AdFormatEnum) getIntent().getSerializableExtra("adFormat");
        if (adPlat == null || adFormat == null) {
            finish();
            return;
        }
        // Logs the format and platform titles; this is reached only when both extras are present.
        Log.i(TAG, adFormat.getTitle());
        Log.i(TAG, adPlat.getTitle());
        // The cast requires getFragment to return an AdLoadFragment or null; with null,
        // showFragment returns without attaching anything.
        fragment = (AdLoadFragment) AdUtil.getFragment(adPlat, adFormat);
        showFragment(fragment);

        initView();

    }

    private void initView() {
        findViewById(R.id.earn_ad_detail_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdDetailActivity.this.finish();
            }
        });

        findViewById(R.id.earn_ad_detail_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the tap to the fragment held in the field, the one attached by
                // showFragment.
                fragment.clickAD();
            }
        });
    }

    //显示fragment
    private void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // replace drops any fragment already in the container before adding this one.
        transaction = manager.beginTransaction();
        transaction.replace(R.id.earn_ad_detail_fragment_container, fragment);//替换
        transaction.commit();
        // Runs the committed transaction immediately instead of leaving it queued for later on the
        // main thread.
        manager.executePendingTransactions();
    }
}
