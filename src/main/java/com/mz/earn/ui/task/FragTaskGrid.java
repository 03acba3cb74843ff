/*
 * Gifts tab showing four fixed tiles, each a drawable and a label, in a GridView. initView builds
 * the ListViewVO list with create, which attaches a callback to each tile. An anonymous
 * AdapterGridView then binds each tile into an item_grid_view cell through convert.
 */
package com.mz.earn.ui.task;

import android.content.Intent;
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
import com.dravotec.common.mgr.DefaultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 分类广告任务
 */

public class FragTaskGrid extends BaseFragment {
    private GridView mGridView;

    /**
     * Only the tab title is set here; the view and its tiles are built later in onCreateView.
     */
    public static FragTaskGrid getInstance() {
        FragTaskGrid fragment = new FragTaskGrid();
        fragment.tabTitle = "Gifts";
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_task_grid, container, false);
        // The adapter takes mContext when it is constructed, so mContext is set before initView.
        mContext = (BaseActivity) getActivity();
        initView(); //初始化View
        return view;
    }

    private void initView() {
        mGridView = view.findViewById(R.id.task_grid_view);
        List<ListViewVO> listData = new ArrayList<>();
        listData.add(create(R.drawable.temp_banner, "Banner"));
        listData.add(create(R.drawable.temp_intersitial, "Interstitial"));
        listData.add(create(R.drawable.temp_rewardvedio, "Vedio"));
        listData.add(create(R.drawable.temp_offerwall, "Other"));
        // convert runs per cell, setting the image resource and the title as text; the title goes
        // through toString, so it must not be null.
        AdapterGridView myAdapter = new AdapterGridView<ListViewVO>(listData, R.layout.item_grid_view, mContext) {
            @Override
            public void convert(ViewHolder holder, ListViewVO listViewVO) {
                holder.setImageResource(R.id.item_grid_image, listViewVO.getImage());
                holder.setText(R.id.item_grid_name, listViewVO.getTitle().toString());
            }
        };
        mGridView.setAdapter(myAdapter);
    }

    /**
     * Every tile opens AdDetailActivity, with no extras, whatever its title. mContext is read
     * when the tile is clicked, so it must be set first, as onCreateView does before initView.
     */
    private ListViewVO create(int image, String title) {
        ListViewVO listViewVO = new ListViewVO();
        listViewVO.setTitle(title);
        listViewVO.setImage(image);
        listViewVO.setCallback(new DefaultCallback() {
            @Override
            public void callback(JSONObject jInfo) {
                mContext.startActivity(new Intent(mContext, AdDetailActivity.class));
            }
        });
        return listViewVO;
    }
}
