/*
 * Shows the app's version code and name and three rows of API base URLs. On opening, it highlights
 * the row whose displayed URL text equals MyApplication.URL_BASE. A tap on a row moves the
 * highlight to that row. A separate button opens LoginActivityO.
 */
package com.mz.earn.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.ui.BaseTitleActivity;
import com.mz.earn.ui.login.LoginActivityO;
import com.mz.earn.util.AppUtil;

public class EnvActivity extends BaseTitleActivity implements View.OnClickListener {


    private LinearLayout mProd;
    private LinearLayout mTest;
    private LinearLayout mDev;
    private TextView mApiDevUrl;
    private TextView mApiTestUrl;
    private TextView mApiPordUrl;
    private TextView mAppVersion;
    private TextView mAppCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // Hides the title bar's back control on this screen.
        findViewById(R.id.inc_title_back).setVisibility(View.GONE);
        mAppCode = this.findViewById(R.id.env_code);
        mAppVersion = this.findViewById(R.id.env_version);
        // append adds the value after the label text already in the layout.
        mAppCode.append("" + AppUtil.getVersionCode());
        mAppVersion.append(AppUtil.getVersionName());
        mProd = this.findViewById(R.id.env_prod);
        mTest = this.findViewById(R.id.env_test);
        mDev = this.findViewById(R.id.env_dev);
        mDev.setOnClickListener(this);
        mTest.setOnClickListener(this);
        mProd.setOnClickListener(this);
        mApiDevUrl = findViewById(R.id.env_api_dev_url);
        mApiTestUrl = findViewById(R.id.env_api_test_url);
        mApiPordUrl = findViewById(R.id.env_api_prod_url);
        setSelect();
        findViewById(R.id.old_login_btn).setOnClickListener(new View.OnClickListener (){
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EnvActivity.this, LoginActivityO.class));
            }
        });
    }

    private void cleanENV() {
        mProd.setSelected(false);
        mTest.setSelected(false);
        mDev.setSelected(false);
    }

    private void setSelect() {
        cleanENV();
        // Exact string comparison in the order dev, test, prod, so the first matching row wins; if
        // none match, no row is highlighted.
        if (MyApplication.URL_BASE.equals(mApiDevUrl.getText().toString())) {
            mDev.setSelected(true);
        } else if (MyApplication.URL_BASE.equals(mApiTestUrl.getText().toString())) {
            mTest.setSelected(true);
        } else if (MyApplication.URL_BASE.equals(mApiPordUrl.getText().toString())) {
            mProd.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing all three first leaves exactly one row selected for the three registered ids;
        // the default case leaves all cleared.
        cleanENV();
        switch (v.getId()) {
            case R.id.env_prod:
                mProd.setSelected(true);
                break;
            case R.id.env_test:
                mTest.setSelected(true);
                break;
            case R.id.env_dev:
                mDev.setSelected(true);
                break;
            default:
                break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.act_env_set;
    }

    @Override
    protected String getMyTitle() {
        return "EVN Config";
    }
}
