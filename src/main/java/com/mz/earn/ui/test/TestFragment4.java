/*
 * Fourth test page: inflates its layout and wires one button that calls MzBaseHelper.showProgress
 * with the host activity and the text "TEST". onCreateView sets view and mContext before initView,
 * so the listener has both when it is created and when it fires.
 */
package com.mz.earn.ui.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;

public class TestFragment4 extends BaseFragment
{

    public static TestFragment4 getInstance() {
        return new TestFragment4();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is stored before initView, because initView looks up the button through it.
        view = inflater.inflate(R.layout.act_test_frag4, container, false);
        mContext = (BaseActivity)getActivity();
        initView();
        return view;
    }

    private void initView(){

        view.findViewById(R.id.test_act41).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the mContext captured in onCreateView, which is the host BaseActivity.
                MzBaseHelper.showProgress(mContext, "TEST");
            }
        });
    }

}
