/*
 * Provides an alternative login screen offering email/password, Google and Facebook sign-in, plus
 * links to forgotten-password and registration. Views and both SDK clients are set up in onCreate
 * through initView. Each path ends in LoginMgr: authByUP for email and password, or authByTP with
 * a Google server auth code ("GP") or a Facebook token ("FB"). Google results return through
 * onActivityResult under RC_SIGN_IN; Facebook results reach the callback registered in fbCall.
 */
package com.mz.earn.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.mz.earn.BaseActivity;
import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.mgr.LoginMgr;
import com.mz.earn.util.PreferenceUtil;
import com.dravotec.common.utils.MyValidator;
import com.dravotec.common.utils.StringUtil;

public class LoginActivity1 extends BaseActivity implements View.OnClickListener {

    private static final int RC_SIGN_IN = 9001;
    private EditText etUserName, etPassword;
    private Button btnForgetPwd, btnLogin, btnLoginReturn;
    private CallbackManager callbackManager;

    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Typed as this class and assigned first in onCreate; it is passed to LoginMgr and to the
     * dialogs.
     */
    private LoginActivity1 mContext;

    private boolean isShowReturnBtn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        // Assigned before super.onCreate, so the field is already set when anything later in
        // onCreate runs.
        mContext = this;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_login);

        initView();
    }

    @Override
    public void onClick(View v) {
        // Each listener registered in initView maps to one case below.
        switch (v.getId()) {
            case R.id.login_google_button:
                GoogleSignIn();
                break;
            case R.id.login_facebook_button:
                // This case does nothing; Facebook login on this view goes through the LoginButton
                // callback registered in fbCall.
                break;
            case R.id.login_email_button:
                EmailLogin();
                break;
            case R.id.login_email_register:
                Intent in = new Intent(this, LoginActivityO.class);
                startActivity(in);
                // The current screen is finished, so going back from the registration screen does
                // not return here.
                finish();
                break;
            case R.id.login_forget_password:
                // If a login channel name is stored under "LOGIN_CHANNEL", a dialog built from
                // R.string.login_channel_forgetpwd with that name in both placeholders is shown
                // instead of opening the reset screen. An empty or missing value opens
                // ForgetPwdActivity.
                String channelName = PreferenceUtil.getStringValue("LOGIN_CHANNEL", null);
                if (!TextUtils.isEmpty(channelName)) {
                    String msg = getString(R.string.login_channel_forgetpwd, channelName, channelName);
                    MzBaseHelper.showDialog(mContext, msg);
                } else {
                    Intent in1 = new Intent(this, ForgetPwdActivity.class);
                    startActivity(in1);
                }
                break;

            case R.id.btn_login_return:
                this.finish();
                break;
        }
    }

    private void initView() {
        // Both SDK setups happen here, before any click handler can use them.
        fbCall();

        googleInit();

        etUserName = findViewById(R.id.lgoin_username_value);
        etPassword = findViewById(R.id.lgoin_password_value);

        findViewById(R.id.login_google_button).setOnClickListener(this);
        findViewById(R.id.login_email_button).setOnClickListener(this);
        findViewById(R.id.login_facebook_button).setOnClickListener(this);
        findViewById(R.id.login_forget_password).setOnClickListener(this);
        findViewById(R.id.login_email_register).setOnClickListener(this);
        findViewById(R.id.btn_login_return).setOnClickListener(this);
    }

    // Facebook login
    private void fbCall(){
        callbackManager = CallbackManager.Factory.create();
        LoginButton loginButton = findViewById(R.id.login_facebook_button);
        loginButton.setReadPermissions("email");

        // Callback registration
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Logs token details before the token is sent on. Only the token string is used
                // for login.
                Log.i(TAG, "" + loginResult.getAccessToken().getApplicationId());
                Log.i(TAG, "" + loginResult.getAccessToken().getUserId());
                Log.i(TAG, "" + loginResult.getAccessToken().getDataAccessExpirationTime());
                Log.i(TAG, "" + loginResult.getAccessToken().getDeclinedPermissions());
                Log.i(TAG, "" + loginResult.getAccessToken().getExpires());
                Log.i(TAG, "" + loginResult.getAccessToken().getLastRefresh());
                Log.i(TAG, "" + loginResult.getAccessToken().getPermissions());
                Log.i(TAG, "" + loginResult.getAccessToken().getSource());
                Log.i(TAG, "" + loginResult.getRecentlyDeniedPermissions());
                Log.i(TAG, "" + loginResult.getRecentlyGrantedPermissions());

                // Passes the Facebook token to the server login with channel "FB".
                LoginMgr lm = new LoginMgr(mContext);
                lm.authByTP(loginResult.getAccessToken().getToken(), "FB");
            }

            @Override
            public void onCancel() {
            }
            @Override
            public void onError(FacebookException error) {
                Log.i(TAG, ""+error.getLocalizedMessage());
            }
        });
    }
    /**
     * True only for a non-null current Facebook token that has not expired.
     */
    private boolean checkFBLogin(){

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && !accessToken.isExpired();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass the activity result back to the Facebook SDK
        callbackManager.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded to the Facebook SDK first. Only RC_SIGN_IN results are then read
        // as Google sign-in.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }
    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // Throws ApiException on failure. In that case the catch block only logs the status
            // code and message; no dialog is shown.
            GoogleSignInAccount acct = completedTask.getResult(ApiException.class);
            Log.i(TAG, acct.getDisplayName());
            Log.i(TAG, acct.getEmail());
            Log.i(TAG, acct.getFamilyName());
            Log.i(TAG, acct.getGivenName());
            Log.i(TAG, acct.getId());
            Log.i(TAG, acct.getAccount().name);

            Log.i(TAG, acct.getFamilyName());
            Log.i(TAG, acct.getGrantedScopes().toString());
            Log.i(TAG, acct.getPhotoUrl().getAuthority());

            // Sends the server auth code with channel "GP"; the profile fields logged above are
            // not passed on.
            LoginMgr lm = new LoginMgr(this);
            lm.authByTP(acct.getServerAuthCode(), "GP");
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            Log.w(TAG, "signInResult:failed code=" + e.getMessage());
        }
    }

    private void googleInit(){

        String serverClientId = getString(R.string.server_client_id);

        // Along with the server auth code, ID token and email, this requests three extra OAuth
        // scopes, which the user is asked to grant.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"))
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.me"))
                .requestServerAuthCode(serverClientId)
                .requestIdToken(serverClientId)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    /**
     * Launches the Google picker directly; the result comes back through onActivityResult.
     */
    private void GoogleSignIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Checks are made in order: blank email, invalid email format, then blank password. The first
     * failure shows a dialog and returns. For "user@example" with a blank password, the format
     * check decides first, so the password message appears only once the email passes.
     */
    private void EmailLogin(){

        String user = etUserName.getText().toString();
        String pwd = etPassword.getText().toString();

        if(StringUtil.isBlank(user)){
            MzBaseHelper.showDialog(mContext, "Please enter Email ID");
            return;
        }

        if (!MyValidator.isEmail(user)) {
            MzBaseHelper.showDialog(mContext, R.string.error_info_email_format);
            return;
        }

        if(StringUtil.isBlank(pwd)){
            MzBaseHelper.showDialog(mContext, "Please enter password");
            return;
        }

        // The progress dialog is shown only after every check passes, right before the request to
        // LoginMgr.
        progress = MzBaseHelper.showProgress(this);

        LoginMgr lm = new LoginMgr(mContext);
        lm.authByUP(user, pwd);
    }
}
