/*
 * Inflates frag_earn_survey and fills its GridView with four fixed entries, each a drawable and a
 * title. An anonymous AdapterGridView built on item_grid_view binds each entry: convert puts the
 * entry's drawable into item_grid_image and its title into item_grid_name. Nothing is reloaded
 * after creation.
 */
package com.mz.earn.ui.earn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.R;
import com.mz.earn.adapter.AdapterGridView;
import com.mz.earn.adapter.ViewHolder;
import com.mz.earn.vo.ListViewVO;

import java.util.ArrayList;
import java.util.List;

public class FragEarnSurveyGrid extends BaseFragment {

    private GridView mGridView;


    public static FragEarnSurveyGrid getInstance() {
        return new FragEarnSurveyGrid();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.frag_earn_survey, container, false);
        // Assigned before initView because the grid adapter is constructed with mContext.
        mContext = (BaseActivity) getActivity();
        initView();
        return view;
    }

    private void initView() {
        mGridView = view.findViewById(R.id.earn_survey_grid_view);

        // The list is local, and after initView only the adapter keeps a reference to it.
        List<ListViewVO> dataList = new ArrayList<>();
        dataList.add(create(R.drawable.temp_banner, "Project one"));
        dataList.add(create(R.drawable.temp_intersitial, "Project two"));
        dataList.add(create(R.drawable.temp_rewardvedio, "Project three"));
        dataList.add(create(R.drawable.temp_offerwall, "Project four"));

        AdapterGridView<ListViewVO> myAdapter = new AdapterGridView<ListViewVO>(dataList, R.layout.item_grid_view, mContext) {
            @Override
            public void convert(ViewHolder viewHolder, ListViewVO baseBean) {
                viewHolder.setImageResource(R.id.item_grid_image, baseBean.getImage());
                viewHolder.setText(R.id.item_grid_name, baseBean.getTitle().toString());
            }
        };
        mGridView.setAdapter(myAdapter);


    }

    /**
     * Wraps a drawable resource id and a title into the item type the grid adapter binds.
     */
    private ListViewVO create(int image, String title) {
        ListViewVO vo = new ListViewVO();
        vo.setTitle(title);
        vo.setImage(image);
        return vo;
    }

}
