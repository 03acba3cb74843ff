/*
 * Tab page labelled "Task1" with subtitle "(Offers Wall)". getInstance sets both labels for the
 * parent tab strip to read, and onCreateView only inflates a fixed layout into the inherited view
 * field.
 */
package com.mz.earn.ui.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mz.earn.BaseFragment;
import com.mz.earn.R;

public class FragTaskOfferwall extends BaseFragment {

    public static FragTaskOfferwall getInstance() {
        FragTaskOfferwall fragment = new FragTaskOfferwall();
        fragment.tabTitle = "Task1";
        fragment.tabSubTitle = "(Offers Wall)";
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init View
        view = inflater.inflate(R.layout.frag_earn_pop, container, false);

        return view;
    }
}
