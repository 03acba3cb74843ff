/*
 * Shows the main sign-in screen with Google, Facebook and guest options, plus an animated payout
 * counter. Each click on an option shows the shared progress dialog, logs an analytics event and
 * starts that provider's flow. Google and Facebook results come back through onActivityResult and
 * the Facebook callback. From there a token or server auth code is passed to LoginMgr.authByTP
 * with the channel tag "GP" or "FB"; guest login calls authByHD directly. Cancel and failure paths
 * dismiss the progress dialog here, and onDestroy stops the counter timer and clears any dialog
 * left on mContext.
 */
package com.mz.earn.ui.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.mz.earn.BaseActivity;
import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.mgr.LoginMgr;
import com.mz.earn.util.MzAnalyticsEvent;
import com.dravotec.common.utils.StatusBarUtil;

import java.text.DecimalFormat;
import java.util.Random;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the Google sign-in intent; onActivityResult compares against it to tell the
     * Google result apart from other results, such as Facebook's.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Created in fbCall during onCreate; onActivityResult uses it without a null check, so fbCall
     * must run before any activity result can arrive.
     */
    private CallbackManager callbackManager;

    private GoogleSignInClient mGoogleSignInClient;
    private TextView mTvGoogle;
    private TextView mTvFacebook;
    private TextView mTvGuest;
    /**
     * Counter shown in the tips text; it only grows, by 0 to 99 per tick.
     */
    private int baseValue;
    private TextView mTvTips;
    /**
     * Kept in a field so onDestroy can cancel it; otherwise it would keep ticking for up to a day.
     */
    private CountDownTimer downTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_new);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        initView();
        setParams();
        animRupee();
    }
    /**
     * Once a second for 24 hours, until onDestroy cancels it, adds a random 0 to 99 to baseValue
     * and shows it with thousands separators, e.g. 2,345,678.
     */
    private void animRupee() {
        mTvTips = findViewById(R.id.login_tips2);
        Random random = new Random();
        // nextInt(1000000) gives 0 to 999,999, so after adding 2,000,000 the start lies between
        // 2,000,000 and 2,999,999. Even 86,400 ticks of +99 stay far below the int limit.
        baseValue = random.nextInt(1000000);
        baseValue+=2000000;
        downTimer = new CountDownTimer(DateUtils.DAY_IN_MILLIS, DateUtils.SECOND_IN_MILLIS) {
            public void onTick(long millisUntilFinished) {
                baseValue+=random.nextInt(100);
                DecimalFormat myformat=new DecimalFormat(",###");
                String value = myformat.format(baseValue);
                mTvTips.setText(Html.fromHtml("<font color=\'#ff6600\'>"+value+"</font> rupees have been withdrawn"));
            }
            public void onFinish() {
            }
        };
        downTimer.start();
    }
    /**
     * Shows the guest row only when the launching intent carries the extra "GUEST". With no extra,
     * or any other value, its visibility stays as the layout sets it.
     */
    private void setParams(){
        String params = getIntent().getStringExtra("INTENT_COMMON_PARAMS");
        if(!TextUtils.isEmpty(params)){
            if("GUEST".equals(params)){
                findViewById(R.id.login_guest_ll).setVisibility(View.VISIBLE);
            }
        }
    }

    private void initView() {
        mTvGoogle = findViewById(R.id.login_google_tv);
        mTvFacebook = findViewById(R.id.login_facebook_tv);
        mTvGuest = findViewById(R.id.login_guest_tv);
        // Both SDK setups run here, inside onCreate, so callbackManager and mGoogleSignInClient
        // exist before any click or activity result.
        fbCall();
        googleInit();
        findViewById(R.id.login_guest_ll).setOnClickListener(this);
        findViewById(R.id.login_google_ll).setOnClickListener(this);
        findViewById(R.id.login_facebook_ll).setOnClickListener(this);
        mTvGuest.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvGuest.getPaint().setAntiAlias(true);
        // A cached, unexpired Google account or Facebook token only changes the button label here;
        // the sign-in itself still happens on click.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mContext);
        if(account!=null && !account.isExpired()) {
            mTvGoogle.setText("Connect with google");
        }
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if(isLoggedIn){
            mTvFacebook.setText("Connect with facebook");
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is shown before dispatch, for every click. The success paths hand off to
        // LoginMgr without dismissing it; only the Facebook cancel/error paths and a Google
        // ApiException dismiss it here.
        progress = MzBaseHelper.showProgress(this);
        switch (v.getId()) {
            case R.id.login_google_ll:
                GoogleSignIn();
                new MzAnalyticsEvent(mContext).logEvent("LOGIN_GP");
                break;
            case R.id.login_facebook_ll:
                FacebookLogin();
                new MzAnalyticsEvent(mContext).logEvent("LOGIN_FB");
                break;
            case R.id.login_guest_ll:
                guestLogin();
                new MzAnalyticsEvent(mContext).logEvent("LOGIN_GUEST");
                break;
        }
    }

    // Guest Login
    private void guestLogin() {
        LoginMgr loginMgr = new LoginMgr(mContext);
        loginMgr.authByHD();
    }

    // Facebook login
    private void fbCall(){
        callbackManager = CallbackManager.Factory.create();
        // The Facebook LoginButton is driven from FacebookLogin through performClick, and its
        // result arrives in the callback registered below.
        LoginButton loginButton = findViewById(R.id.login_facebook_rbtn);
        loginButton.setReadPermissions("email");
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                LoginMgr lm = new LoginMgr(mContext);
                // Sends the Facebook access token string to the server login with channel "FB".
                lm.authByTP(loginResult.getAccessToken().getToken(), "FB");
            }

            @Override
            public void onCancel() {
                progress.dismiss();
            }
            @Override
            public void onError(FacebookException error) {
                progress.dismiss();
                Log.i(TAG, ""+error.getLocalizedMessage());
            }
        });
    }

    /**
     * Every result goes to the Facebook SDK first. Google's result is then picked out by
     * RC_SIGN_IN.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass the activity result back to the Facebook SDK
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }
    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, so the catch
            // block is the failure path.
            GoogleSignInAccount acct = completedTask.getResult(ApiException.class);
            LoginMgr lm = new LoginMgr(mContext);
            lm.authByTP(acct.getServerAuthCode(), "GP");
        } catch (ApiException e) {
            progress.dismiss();
            // Shows the numeric status code and its name, e.g. "Sign in failed:[12501]:" followed
            // by the name that GoogleSignInStatusCodes gives for 12501.
            MzBaseHelper.showDialog(mContext, "Sign in failed:["+e.getStatusCode()+"]:"+GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode()));
        }
    }

    private void googleInit(){
        String serverClientId = getString(R.string.server_client_id);
        // Uses the same server client id for both the server auth code and the ID token; the auth
        // code is what handleGoogleSignInResult sends on.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(serverClientId)
                .requestIdToken(serverClientId)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);
    }

    private void GoogleSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mContext);
        // A still-valid cached account is revoked so the picker is shown again. The revoke request
        // is not awaited; the sign-in intent starts right after it is issued.
        if(account!=null && !account.isExpired())
            revokeAccess();
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void FacebookLogin(){

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        // A valid cached token is reused with no Facebook UI. Otherwise the LoginButton is
        // clicked, which runs the SDK flow and ends in the callback from fbCall.
        if(isLoggedIn) {
            LoginMgr lm = new LoginMgr(mContext);
            lm.authByTP(accessToken.getToken(), "FB");
        } else {
            LoginButton loginButton = findViewById(R.id.login_facebook_rbtn);
            loginButton.performClick();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further onTick calls, which would otherwise keep setting text on this finished
        // screen.
        downTimer.cancel();
        if(mContext.progress!=null){
            mContext.progress.dismiss();
            mContext.progress=null;
        }
    }

    /**
     * Asks Google to revoke this app's access for the signed-in account. Completion is only
     * logged, and any exception thrown while issuing the request is printed and ignored.
     */
    public void revokeAccess() {
        try {
            if(mGoogleSignInClient!=null)
                mGoogleSignInClient.revokeAccess()
                        .addOnCompleteListener(mContext, new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                Log.d(TAG, "onComplete: ");
                            }
                        });
        } catch (Exception e){
            e.printStackTrace();
        }

    }

}
