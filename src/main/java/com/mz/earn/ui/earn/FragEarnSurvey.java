package com.mz.earn.ui.earn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mz.earn.BaseFragment;
import com.mz.earn.R;

/**
 * Only inflates frag_earn_survey. FragEarnSurveyGrid inflates the same layout and fills its grid.
 */
public class FragEarnSurvey extends BaseFragment {

    public static FragEarnSurvey getInstance() {
        return new FragEarnSurvey();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.frag_earn_survey, container, false);
        return view;
    }

}
