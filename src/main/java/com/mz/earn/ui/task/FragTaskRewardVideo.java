/*
 * Tab page titled "Daily" with no subtitle. getInstance sets the title that the parent tab strip
 * reads, and onCreateView just inflates a fixed layout into the inherited view field.
 */
package com.mz.earn.ui.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mz.earn.BaseFragment;
import com.mz.earn.R;

public class FragTaskRewardVideo extends BaseFragment {

    public static FragTaskRewardVideo getInstance() {
        FragTaskRewardVideo fragment = new FragTaskRewardVideo();
        fragment.tabTitle = "Daily";
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init View
        view = inflater.inflate(R.layout.frag_task_rewardvideo, container, false);

        return view;
    }

}
