/*
 * Error screen that receives an int flag in INTENT_COMMON_PARAMS. Flag 1 swaps in a network-error
 * image and message; any other value keeps the layout's defaults. The refresh button retries
 * autoLogin only when a network is available and otherwise shows a toast. The title bar's back
 * arrow is hidden.
 */
package com.mz.earn.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.mz.earn.R;
import com.mz.earn.mgr.LoginMgr;
import com.dravotec.common.utils.NetWorkUtil;

public class ErrorActivity extends BaseTitleActivity {

    private int errorFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.error_refush).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetWorkUtil.isNetworkAvailable(ErrorActivity.this)){
                    new LoginMgr(mContext).autoLogin();
                }else{
                    Toast.makeText(ErrorActivity.this,"Please check the network",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Read after super.onCreate has inflated the layout and before initView, which branches on
        // it. A missing extra gives 0, which keeps the default view.
        errorFlag = getIntent().getIntExtra("INTENT_COMMON_PARAMS",0);
        initView();
    }

    private void initView(){
        // Hides the back arrow that BaseTitleActivity has just wired up.
        findViewById(R.id.inc_title_back).setVisibility(View.GONE);
        AppCompatImageView imgError = (AppCompatImageView) findViewById(R.id.error_image);
        TextView txError = findViewById(R.id.error_text);
        if(errorFlag == 1){
            imgError.setImageResource(R.drawable.ic_wifi_slash);
            txError.setText("Network has some problems smooth\nPlease check network connection");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.act_error;
    }

    @Override
    protected String getMyTitle() {
        return "ERROR";
    }
}
