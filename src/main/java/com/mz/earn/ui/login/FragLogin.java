/*
 * Login tab offering email/password, Google and Facebook sign-in, plus a forgot-password link.
 * `onCreateView` inflates the layout and sets `mContext`, then `initView` prepares the Facebook
 * callback manager, the Google client, click handlers and hint toggling. Each sign-in path ends in
 * a `LoginMgr` call: `authByUP` for credentials, `authByHD` when both fields are blank, and
 * `authByTP` with a token plus the channel code "FB" or "GP". Google and Facebook results return
 * through `onActivityResult`, which passes every result to the Facebook manager and sends
 * `RC_SIGN_IN` results to the Google handler.
 */
package com.mz.earn.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.mgr.LoginMgr;
import com.mz.earn.util.PreferenceUtil;
import com.dravotec.common.utils.MyValidator;
import com.dravotec.common.utils.StringUtil;

/**
 * 登录页面
 */
public class FragLogin extends BaseFragment implements View.OnClickListener {

    /**
     * Built in `googleInit`; it supplies the sign-in intent and handles revoking access.
     */
    private GoogleSignInClient mGoogleSignInClient;

    private static final String TAG = "FragLogin";
    /**
     * Request code used to recognise the Google sign-in result in `onActivityResult`.
     */
    private static final int RC_SIGN_IN = 9001;

    private TextView mForgetPwd;
    private EditText etUserName, etPassword;

    /**
     * Created in `fbCall` during view creation; `onActivityResult` uses it without a null check,
     * so it must exist before any result arrives.
     */
    private CallbackManager callbackManager;

    /**
     * Sets `tabTitle` to "Login" on a fresh instance, before any view exists.
     */
    public static FragLogin getInstance() {
        FragLogin fragment = new FragLogin();
        fragment.tabTitle = "Login";
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.act_login_login, container, false);
        // `googleInit` passes `mContext` to `GoogleSignIn.getClient`, so it must be set before
        // `initView` runs.
        mContext = (BaseActivity) getActivity();
        initView();
        return view;
    }


    private void initView() {
        // Both setups look up views or use `mContext`, so they run only after inflation.
        fbCall();
        googleInit();
        mForgetPwd = view.findViewById(R.id.login_forget_password);
        etUserName = view.findViewById(R.id.lgoin_username_value);
        etPassword = view.findViewById(R.id.lgoin_password_value);


        // login
        view.findViewById(R.id.login_email_button).setOnClickListener(this);
        //google
        view.findViewById(R.id.login_google_button).setOnClickListener(this);
        //facebook
        view.findViewById(R.id.login_facebook_button).setOnClickListener(this);
        //forget password
        view.findViewById(R.id.login_forget_password).setOnClickListener(this);

        loginHintInit();
    }

    private void loginHintInit() {
        // The hint is cleared while the field has focus and restored on blur to a fixed string,
        // not to the layout's hint.
        etUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    etUserName.setHint(null);
                }else {
                    etUserName.setHint("Enter Email ID");
                }
            }
        });

        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    etPassword.setHint(null);
                }else {
                    etPassword.setHint("Password");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_email_button:
                EmailLogin();
                break;
            case R.id.login_google_button:
                GoogleSignIn();
                break;
            case R.id.login_facebook_button:
                FacebookLogin();
                break;
            case R.id.login_forget_password:
                // A stored channel means the account came from another sign-in provider, so a
                // dialog naming it (inserted twice) replaces the reset screen. An unset or empty
                // value opens `ForgetPwdActivity`.
                String channel = PreferenceUtil.getStringValue("LOGIN_CHANNEL", null);
                if (!TextUtils.isEmpty(channel)) {
                    String content = getString(R.string.login_channel_forgetpwd, channel, channel);
                    MzBaseHelper.showDialog(mContext, content);
                } else {
                    startActivity(new Intent(mContext, ForgetPwdActivity.class));
                }
                break;
        }
    }

    private void EmailLogin() {
        String userName = etUserName.getText().toString();
        String pwd = etPassword.getText().toString();
        // When both fields are blank, `authByHD` is called instead of showing an error; if only
        // one is blank, the checks below run in order: name blank, email format, password blank.
        if (StringUtil.isBlank(userName) && StringUtil.isBlank(pwd)) {
            new LoginMgr(mContext).authByHD();
            return;
        }

        if (StringUtil.isBlank(userName)) {
            MzBaseHelper.showDialog(mContext, "Please enter Email ID");
            return;
        }
        if (!MyValidator.isEmail(userName)) {
            MzBaseHelper.showDialog(mContext, com.mz.earn.R.string.error_info_email_format);
            return;
        }

        if (StringUtil.isBlank(pwd)) {
            MzBaseHelper.showDialog(mContext, "Please enter password");
            return;
        }
        // Unlike registration, no password length is checked here.
        new LoginMgr(mContext).authByUP(userName, pwd);
    }


    //facebook
    private void fbCall() {
        callbackManager = CallbackManager.Factory.create();

        LoginButton facebookLoginButton = view.findViewById(R.id.login_facebook_rbtn);
        facebookLoginButton.setReadPermissions("email");

        // Routes the Facebook login activity result to this fragment's `onActivityResult`, where
        // `callbackManager` receives it.
        facebookLoginButton.setFragment(this);
        facebookLoginButton.registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // These lines only log token details; only the token itself is sent at the
                        // `authByTP` call.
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

                        // "FB" tells `LoginMgr` the token came from Facebook.
                        new LoginMgr(mContext).authByTP(loginResult.getAccessToken().getToken(), "FB");
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // Errors are only logged, and a cancel does nothing, so the user stays on
                        // this screen.
                        Log.i(TAG, "" + exception.getLocalizedMessage());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passed on before the Google check, whatever the request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        //google
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }
    }


    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // Throws `ApiException` on failure; the catch logs the status code and message and
            // makes no login call.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            Log.i(TAG, "" + account.getDisplayName());
            Log.i(TAG, "" + account.getEmail());
            Log.i(TAG, "" + account.getFamilyName());
            Log.i(TAG, "" + account.getGivenName());
            Log.i(TAG, "" + account.getId());
            if (account.getAccount() != null) {
                Log.i(TAG, account.getAccount().name);
            }
            Log.i(TAG, "" + account.getFamilyName());
            Log.i(TAG, account.getGrantedScopes().toString());
            if (account.getPhotoUrl() != null) {
                Log.i(TAG, "" + account.getPhotoUrl().getAuthority());
            }
            // Sends the server auth code, not the ID token, tagged "GP"; `requestServerAuthCode`
            // in `googleInit` is what makes this code available.
            new LoginMgr(mContext).authByTP(account.getServerAuthCode(), "GP");
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            Log.w(TAG, "signInResult:failed code=" + e.getMessage());
        }
    }

    private void googleInit() {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        String server_client_id = getString(R.string.server_client_id);
        // Build a GoogleSignInClient with the options specified by gso.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(server_client_id)
                .requestIdToken(server_client_id)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);
    }


    private void GoogleSignIn() {
        //google
        // Check for existing Google Sign In account, if the user is already signed in
// the GoogleSignInAccount will be non-null.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mContext);
        // A non-expired previous account has its access revoked first, which makes the user choose
        // an account again. `revokeAccess` returns at once, and the intent below is launched
        // without waiting for it.
        if (account != null && !account.isExpired()) revokeAccess();

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void FacebookLogin() {
        //check was singed in
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A current, non-expired token is reused directly, skipping the Facebook dialog.
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();

        if (isLoggedIn) {
            new LoginMgr(mContext).authByTP(accessToken.getToken(), "FB");
        } else {
            LoginButton facebookLoginButton = view.findViewById(R.id.login_facebook_rbtn);
            // Clicking the SDK `LoginButton` in code starts its login flow; the outcome arrives in
            // the callback registered in `fbCall`.
            facebookLoginButton.performClick();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress dialog belongs to the host activity, so it is dismissed and cleared here to
        // avoid leaving it showing after this fragment is gone.
        if (mContext.progress != null) {
            mContext.progress.dismiss();
            mContext.progress = null;
        }
    }

    public void revokeAccess() {
        try {
            // Guards against a call made before `googleInit` has built the client.
            if (mGoogleSignInClient != null) {
                mGoogleSignInClient.revokeAccess()
                        .addOnCompleteListener(mContext, new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                // The revoke result is only logged, and nothing depends on it.
                                Log.d(TAG, "onComplete: ");
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
