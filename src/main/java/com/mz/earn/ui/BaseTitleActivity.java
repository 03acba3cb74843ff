/*
 * Base for screens with a shared title bar. onCreate inflates the subclass layout, makes the
 * status bar translucent, then sets the title and wires the back button. Subclass layouts must
 * contain inc_title_back and inc_title_title, because both are looked up by id after
 * setContentView.
 */
package com.mz.earn.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mz.earn.BaseActivity;
import com.mz.earn.R;
import com.mz.earn.mgr.LoginMgr;
import com.dravotec.common.utils.StatusBarUtil;

public abstract class BaseTitleActivity extends BaseActivity {

    protected abstract int getContentView();

    protected abstract String getMyTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getContentView());

        StatusBarUtil.setRootViewFitsSystemWindows(this,false);
        StatusBarUtil.setTranslucentStatus(this);

        setMyTitle(getMyTitle());
    }

    private void setMyTitle(String title) {
        findViewById(R.id.inc_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When this activity is the root of its task there is nothing beneath it to return
                // to, so back calls authByHD instead of finish.
                if (isTaskRoot()) {
                    new LoginMgr(BaseTitleActivity.this).authByHD();
                } else {
                    finish();
                }
            }
        });

        TextView tvTitle = (TextView) findViewById(R.id.inc_title_title);
        tvTitle.setText(title);
    }
}
