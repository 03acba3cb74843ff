/*
 * Base for the record list fragments. onCreateView inflates the subclass layout, builds an
 * XRecyclerView over listData, and then calls the subclass getData. Each getData request callback
 * must call hasMoreRecord before it adds rows: that clears listData when specialId is null (a
 * fresh load) and stops paging on a short batch. The callback then calls notifyDataSetChanged,
 * which redraws the list and saves the last row's date in specialId as the cursor for the next
 * page. Pull-to-refresh nulls the cursor and turns paging back on. Load-more runs getData again
 * only while moreRecord holds.
 */
package com.mz.earn.ui.record.record;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.R;
import com.mz.earn.adapter.AdapterRVNRecord;
import com.mz.earn.adapter.RecyclerViewSpacesItemDecoration;
import com.mz.earn.mgr.OrderMgr;
import com.mz.earn.vo.NRecordVO;
import com.dravotec.common.mgr.DefaultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FragNRecordBase extends BaseFragment {
    protected List<NRecordVO> listData;
    protected AdapterRVNRecord myAdapter;
    protected XRecyclerView mRecyclerView;

    protected String openTime;
    /**
     * Paging cursor. It holds the date of the last row shown, and null means the next response
     * replaces the list instead of being added to it.
     */
    protected String specialId;

    protected boolean moreRecord = true;
    /**
     * A batch with fewer rows than this ends paging. The requests themselves pass 15 as their
     * size.
     */
    protected int pageSize = 5;
    protected String adFormat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getViewId(), container, false);
        mContext = (BaseActivity) getActivity();
        initView();
        return view;
    }

    /**
     * The list and adapter have to exist before getData, because every request callback writes
     * into listData and the adapter.
     */
    protected void initView(){
        initRecyclerView();
        getData();
    }

    private void initRecyclerView() {
        listData = new ArrayList<>();

        mRecyclerView = view.findViewById(R.id.task_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // Adds 5 of bottom spacing under each item.
        Map<String,Integer> paramMap = new HashMap<>();
        paramMap.put("bottom_decoration", 5);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(paramMap));

        myAdapter = new AdapterRVNRecord(mContext, listData);
        mRecyclerView.setAdapter(myAdapter);

        //设置下拉刷新
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor makes the next hasMoreRecord drop the old rows, and paging
                // is switched back on.
                specialId = null;
                moreRecord = true;
                getData();
            }

            @Override
            public void onLoadMore() {
                if (moreRecord) {
                    getData();
                } else {
                    // Once paging has ended, the loading footer is just closed and no request is
                    // sent.
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }
    protected abstract int getViewId();

    protected abstract void getData();

    public void notifyDataSetChanged() {
        myAdapter.notifyDataSetChanged();
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        if( listData.size() > 0 ){
            // Saves the last row's date as the cursor for the next page. An empty list leaves the
            // cursor as it was.
            specialId = listData.get(listData.size()-1).getDate();
        }
    }

    public void hasMoreRecord( JSONArray json ) {
        if(specialId == null){
            listData.clear();
        }
        // For example, a batch of 3 rows is under 5, so moreRecord goes false and later load-more
        // calls send nothing.
        if( json.length() < pageSize) {
            moreRecord = false;
        }
    }

    /**
     * These values are read when getData runs from onCreateView, so they have to be set before the
     * view is created.
     */
    public void setParams(String openTime, String adFormat) {
        this.openTime = openTime;
        this.adFormat = adFormat;
    }

    /**
     * Fetches records through getNRecordDaily for the current adFormat and turns each row into an
     * NRecordVO through createByJSON with the given statType. MONTH and DAILY results also move
     * the cursor to the last row's date.
     */
    public void getCatagoryData(String statType, String time) {
        DefaultCallback myCallback = new DefaultCallback() {
            @Override
            public void callback(JSONObject result) {
                try {
                    JSONArray json = result.getJSONArray("result");
                    hasMoreRecord(json);
                    JSONObject jsonTmp;
                    for(int i=0; i<json.length(); i++){
                        jsonTmp = json.getJSONObject(i);
                        listData.add(NRecordVO.createByJSON(jsonTmp, statType, adFormat, false));
                    }
                } catch (JSONException e) {
                    Log.i("TAG", e.getMessage());
                }
                // The empty-content picture goes on the list itself when nothing was parsed,
                // including after a JSON error.
                mRecyclerView.setBackground(null);
                if( listData.size() < 1){
                    mRecyclerView.setBackgroundResource(R.drawable.empty_content);
                }else if("MONTH".equalsIgnoreCase(statType) ||
                    "DAILY".equalsIgnoreCase(statType)){
                    specialId = listData.get(listData.size()-1).getDate();
                }
                notifyDataSetChanged();
            }
        };
        new OrderMgr(mContext).getNRecordDaily(myCallback,adFormat, time, 15);
    }
}
