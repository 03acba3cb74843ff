/*
 * Second test page: inflates the frag_earn_pop layout into the inherited view field and records
 * the host activity as mContext. initView is empty, so this page adds no behaviour.
 */
package com.mz.earn.ui.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.R;

public class TestFragment2 extends BaseFragment {

    public static TestFragment2 getInstance() {
        return new TestFragment2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the ViewPager attaches the returned view itself.
        view = inflater.inflate(R.layout.frag_earn_pop, container, false);
        mContext = (BaseActivity) getActivity();
        initView();
        return view;
    }

    private void initView() {
    }
}
