/*
 * Daily-task tab, titled "Task4" with subtitle "(Daily)", that only inflates frag_task_daily and
 * returns it; it has no data loading or listeners of its own.
 */
package com.mz.earn.ui.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mz.earn.BaseFragment;
import com.mz.earn.R;

/**
 * 每日任务
 */
public class FragTaskDaily extends BaseFragment {
    public static FragTaskDaily getInstance() {
        FragTaskDaily ftd = new FragTaskDaily();
        ftd.tabTitle = "Task4";
        ftd.tabSubTitle = "(Daily)";
        return ftd;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_task_daily, container, false);

        return view;
    }
}
