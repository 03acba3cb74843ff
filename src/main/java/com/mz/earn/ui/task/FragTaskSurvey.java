/*
 * Tab page labelled "Task3" with subtitle "(Survey)". getInstance sets both labels for the parent
 * tab strip, and onCreateView only inflates a fixed layout into the inherited view field.
 */
package com.mz.earn.ui.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mz.earn.BaseFragment;
import com.mz.earn.R;

public class FragTaskSurvey extends BaseFragment {

    public static FragTaskSurvey getInstance() {
        FragTaskSurvey fragment = new FragTaskSurvey();
        fragment.tabTitle = "Task3";
        fragment.tabSubTitle = "(Survey)";
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init View
        view = inflater.inflate(R.layout.frag_earn_survey, container, false);

        return view;
    }
}
