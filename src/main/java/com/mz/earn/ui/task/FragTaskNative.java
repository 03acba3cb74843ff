/*
 * Native-ad tab, titled "NV", that only inflates frag_task_native and returns it, with no data
 * loading or listeners in this class.
 */
package com.mz.earn.ui.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mz.earn.BaseFragment;
import com.mz.earn.R;

/**
 * 广告类型：Native
 */
public class FragTaskNative extends BaseFragment {
    public static FragTaskNative getInstance() {
        FragTaskNative fragment = new FragTaskNative();
        fragment.tabTitle = "NV";
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_task_native, container, false);
        return view;
    }
}
