package com.mz.earn;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Base of the app's fragments. Subclasses inflate view and set mContext in onCreateView; the
 * static factories set tabTitle/tabSubTitle, which pager adapters and tab views show.
 */
public class BaseFragment extends Fragment {

    /**
     * Null until a subclass's onCreateView inflates it.
     */
    protected View view;

    protected BaseActivity mContext;

    protected String tabTitle;

    protected String tabSubTitle;

    /**
     * This class never sets it.
     */
    protected FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Null unless a factory set it.
     */
    public String getTabTitle() {
        return tabTitle;
    }

    public String getTabSubTitle() {
        return tabSubTitle;
    }
}
