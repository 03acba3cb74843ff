/*
 * Tab page labelled "Task2" with subtitle "(Video)". It inflates its layout and, on each resume,
 * gives its list container an empty-content background when that container holds no child views.
 */
package com.mz.earn.ui.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mz.earn.BaseFragment;
import com.mz.earn.R;

public class FragTaskRVCallbak extends BaseFragment {

    public static FragTaskRVCallbak getInstance() {
        FragTaskRVCallbak fragment = new FragTaskRVCallbak();
        fragment.tabTitle = "Task2";
        fragment.tabSubTitle = "(Video)";
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init View
        view = inflater.inflate(R.layout.frag_task_rvcallbak, container, false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onCreateView has inflated view, so the lookup in setEmpty finds the
        // container.
        setEmpty();
    }

    private void setEmpty() {
        LinearLayout ldl = view.findViewById(R.id.earn_pop_ll);

        // The background is set only while the container is empty; when it has children, nothing
        // changes here.
        if (ldl.getChildCount() == 0) {
            ldl.setBackgroundResource(R.drawable.empty_content);
        }
    }
}
