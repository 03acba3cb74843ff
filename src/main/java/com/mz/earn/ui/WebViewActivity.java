/*
 * Shows a web page whose URL comes from INTENT_COMMON_PARAMS, under a title from
 * INTENT_COMMON_PARAMSTITLE, or "Message" when that title is empty. JavaScript is on, the first
 * load carries headers built by BaseMgr, and later link taps load in the same WebView. A progress
 * dialog stays up until loading passes 98 percent. The back key closes the screen rather than
 * stepping back through page history.
 */
package com.mz.earn.ui;

import android.app.ProgressDialog;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.mgr.BaseMgr;

public class WebViewActivity extends BaseTitleActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = getIntent().getStringExtra("INTENT_COMMON_PARAMS");

        ProgressDialog dialog = MzBaseHelper.showProgress(WebViewActivity.this);

        WebView webV = (WebView) findViewById(R.id.webView);
        webV.getSettings().setJavaScriptEnabled(true);
        webV.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webV.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link in place, without the headers given to the first load. Returning
                // true tells the WebView that the app handled this navigation.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops any load that hits an SSL error, so such a page is not shown.
                handler.cancel();
            }
        });
        webV.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100, so the dialog is dismissed once it reaches 99 or
                // 100.
                if (newProgress > 98) {
                    dialog.dismiss();
                }
            }
        });
        webV.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条一点空间
        webV.setHorizontalScrollBarEnabled(false);//水平不显示
        // Only this first load carries the generated headers.
        webV.loadUrl(url,new BaseMgr(this).generateHeader(this));//一定要有http的全路径

    }

    @Override
    protected int getContentView() {
        return R.layout.act_webview;
    }

    @Override
    protected String getMyTitle() {
        // Called from BaseTitleActivity.onCreate, before the rest of this class's onCreate runs;
        // the intent is already available at that point.
        String title = getIntent().getStringExtra("INTENT_COMMON_PARAMSTITLE");
        return TextUtils.isEmpty(title) ? "Message" : title;
    }

    /**
     * Fits the page to the view width and hides both scroll bars.
     */
    private void setImage(WebView webView) {
        //设置 缩放 适应
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        //去掉WebView滚动条.
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false);//垂直不显示
    }

    /**
     * Public with a single View parameter, the signature that an android:onClick attribute in a
     * layout requires.
     */
    public void confirmOK(View view) {
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Finishes on back key down, then still passes the event on to super.
                finish();
            }
        }

        return super.dispatchKeyEvent(event);
    }
}
