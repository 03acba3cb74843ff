package com.mz.earn;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities. mContext is this activity, set before subclass code runs in
 * onCreate. progress is the shared progress dialog that BaseMgr shows and dismisses.
 */
public class BaseActivity extends AppCompatActivity {

    public ProgressDialog progress;

    protected BaseActivity mContext;

    protected String TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so it is ready for subclass code that follows their own super
        // call.
        mContext = this;
        // This is the name of the running subclass, not BaseActivity.
        TAG = getClass().getSimpleName();
    }

    /**
     * When an exit was asked for (MainActivity back-confirm, forced update, limit dialog), every
     * activity still on the stack closes as it comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.getDataCache().isNeedExit()) {
            // The flag is not cleared here, so each activity that reaches onResume closes in turn.
            finish();
        }
    }
}
