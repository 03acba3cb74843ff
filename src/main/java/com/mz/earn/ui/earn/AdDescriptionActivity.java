/*
 * Shows the detail screen for one ad platform and format passed as intent extras, hosting the
 * fragment AdUtil picks for that pair. An AdViewModel scoped to this activity receives the ad
 * settings list. Each change hands the fragment the entry matching the pair, or null when none
 * matches. The fragment must be created and attached before the observer and the button listener
 * are set, since both call into it. Texts holding the :RUPEE: token are rendered as HTML with an
 * inline currency icon.
 */
package com.mz.earn.ui.earn;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.mz.earn.BaseActivity;
import com.mz.earn.R;
import com.mz.earn.ui.earn.plat.AdBaseFragment;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;
import com.mz.earn.ui.earn.plat.AdUtil;
import com.mz.earn.ui.task.TaskFragmentHelper;
import com.mz.earn.vo.AdSettingVO;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.StatusBarUtil;
import com.dravotec.common.utils.ViewUtils;

import java.util.List;

import org.json.JSONObject;

public class AdDescriptionActivity extends BaseActivity {
    private FragmentManager manager;
    private FragmentTransaction transaction;
    /**
     * Set once in onCreate; the settings observer and the action button both call into it.
     */
    private AdBaseFragment fragment;
    private AdPlatEnum adPlat;
    private AdFormatEnum adFormat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_earn_ad_description);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        mContext = this;
        manager = getSupportFragmentManager();
        adPlat = (AdPlatEnum) getIntent().getSerializableExtra("adPlat");
        adFormat = (AdFormatEnum) getIntent().getSerializableExtra("adFormat");
        // GuideActivity's test button passes no platform: there is no ad to show.
        if (adPlat == null || adFormat == null) {
            finish();
            return;
        }
        Log.i(TAG,adFormat.getTitle());
        Log.i(TAG,adPlat.getTitle());
        // The cast assumes AdUtil returns an AdBaseFragment for every pair that reaches this
        // point.
        fragment = (AdBaseFragment) AdUtil.getFragment(adPlat,adFormat);
        showFragment(fragment);
        initView();
        // Scoped to this activity, so this model is not the one EarnFragment gets from its own
        // hosting activity.
        AdViewModel model = new ViewModelProvider(this).get(AdViewModel.class);
        model.getMutableLiveData().observe(mContext, new Observer<List<AdSettingVO>>() {
            @Override
            public void onChanged(List<AdSettingVO> list) {
                fragment.setShowInfo(AdViewModel.getByPF(list,adPlat,adFormat));
            }
        });
        // Fills this screen's model from the cached ad settings (fetched when not cached yet).
        TaskFragmentHelper.getAdSetting(model, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView(){
        Button button = findViewById(R.id.earn_ad_detail_btn);
        TextView returnText = findViewById(R.id.earn_ad_detail_btn_tips);
        setRupee(button,R.drawable.icv_rupee);
        setRupee(returnText, R.drawable.icv_rupee_orange);
        findViewById(R.id.earn_ad_detail_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdDescriptionActivity.this.finish();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DefaultCallback(){
                    @Override
                    public void callback(JSONObject response) {
                    }
                };
                fragment.clickAD();
            }
        });
    }

    /**
     * Replaces each :RUPEE: token with an img tag whose src is the drawable id, then renders the
     * text as HTML. For example, 'Get :RUPEE:10' with id 42 becomes "Get <img src='42'/>10". The
     * loop repeats until no token is left, so a text with several tokens gets an icon for each.
     */
    private void setRupee(TextView tv, int resId) {
        CharSequence text = tv.getText();
        while (text.toString().indexOf(":RUPEE:") != -1) {
            text = TextUtils.replace(text, new String[]{":RUPEE:"}
                    , new String[]{"<img src='" + resId + "'/>"});
        }
        ViewUtils.setHtmlTxt(mContext, tv, text);
    }

    private void showFragment(Fragment fragment){
        // Nothing is shown when AdUtil returned no fragment.
        if(fragment==null) return;
        transaction = manager.beginTransaction();
        transaction.replace(R.id.earn_ad_detail_fragment_container,fragment);
        transaction.commit();
        // Runs the commit now rather than on a later pass of the main loop, so the fragment is
        // attached before onCreate goes on to wire it to settings.
        manager.executePendingTransactions();
    }
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }
}
