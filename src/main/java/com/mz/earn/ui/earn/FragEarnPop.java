/*
 * Only inflates frag_earn_pop and returns it; no data is loaded and no listeners are attached.
 * Unlike the list tabs, it does not set mContext.
 */
package com.mz.earn.ui.earn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mz.earn.BaseFragment;
import com.mz.earn.R;

public class FragEarnPop extends BaseFragment {

    public static FragEarnPop getInstance() {
        return new FragEarnPop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.frag_earn_pop, container, false);
        return view;
    }

}
