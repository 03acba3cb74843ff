/*
 * First test page: it inflates its layout and makes the test_frag_openrtdb button open
 * RTDatabaseActivity. onCreateView stores the inflated view and the host activity in the inherited
 * fields view and mContext before it calls initView, which reads both.
 */
package com.mz.earn.ui.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.R;

public class TestFragment1 extends BaseFragment
{

    public static TestFragment1 getInstance() {
        return new TestFragment1();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the pager adds the returned view to the container itself.
        view = inflater.inflate(R.layout.act_test_frag1, container, false);
        // Throws ClassCastException if the host activity is not a BaseActivity; the click handlers
        // use mContext to start activities.
        mContext = (BaseActivity)getActivity();
        initView();
        return view;
    }

    private void initView(){
        view.findViewById(R.id.test_frag_openrtdb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the Realtime Database test screen.
                mContext.startActivity(new Intent(mContext, RTDatabaseActivity.class));
            }
        });

        view.findViewById(R.id.test_frag_openrtdb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, RTDatabaseActivity.class));
            }
        });

    }

}
