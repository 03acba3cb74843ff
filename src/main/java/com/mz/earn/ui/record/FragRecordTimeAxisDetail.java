/*
 * Shows individual ad events as a time-stamped list, paged by id cursor like FragRecordBase but
 * with a page of 20 and an ad-format filter from getAdFormat. getData sends the specialId cursor;
 * each reply passes through hasMoreRecord, becomes rows whose title combines time, operation,
 * state and platform, then notifyDataSetChanged stores the last id for the next page. A pull
 * refresh resets the cursor so that the reply replaces the list.
 */
package com.mz.earn.ui.record;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.R;
import com.mz.earn.adapter.AdapterRVTimeAxisDetail;
import com.mz.earn.adapter.RecyclerViewSpacesItemDecoration;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.mgr.OrderMgr;
import com.mz.earn.vo.RecordListVO;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.FormatUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 时间轴明细的页面
 */
public class FragRecordTimeAxisDetail extends BaseFragment {

    protected XRecyclerView mRecyclerView;

    /**
     * Adapter typed to RecordListVO that renders the shared listData.
     */
    protected AdapterRVTimeAxisDetail<RecordListVO> myAdapter;

    protected List<RecordListVO> listData;

    protected boolean moreRecord = true;

    /**
     * Id of the last loaded row, sent as the cursor; null means the next reply replaces the list.
     */
    protected String specialId;

    /**
     * Sent as the page length and compared with the reply size; a reply of fewer than 20 rows ends
     * paging.
     */
    protected int pageSize = 20;

    public static FragRecordTimeAxisDetail getInstance(){
        return new FragRecordTimeAxisDetail();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.inc_xrecyclerview, container, false);
        mContext = (BaseActivity) getActivity();
        initView();
        return view;
    }

    /**
     * 初始化组件
     */
    private void initView(){
        // The adapter must exist before getData, because the response handler and
        // notifyDataSetChanged both use it.
        initRecyclerView();
        getData();
        notifyDataSetChanged();
    }

    /**
     * 创建RecyclerView
     */
    private void initRecyclerView() {
        listData = new ArrayList<>();
        mRecyclerView = (XRecyclerView)view.findViewById(R.id.task_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // 设置装饰器，每个item下方添加指定间隔的透明区域
        HashMap<String, Integer> spacesFor = new HashMap<>();
        spacesFor.put("bottom_decoration", 0);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(spacesFor));

        // 设置Adapter
        myAdapter = new AdapterRVTimeAxisDetail<>(mContext, listData);
        mRecyclerView.setAdapter(myAdapter);

        // 下拉刷新事件
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh(){
                // A null cursor makes the next reply clear the list and restart from the first
                // page.
                specialId = null;
                moreRecord = true;
                getData();
            }

            @Override
            public void onLoadMore() {
                if(moreRecord){
                    getData();
                }else{
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    /**
     * 刷新列表
     */
    public void notifyDataSetChanged() {
        myAdapter.notifyDataSetChanged();
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        if (listData.size() > 0) {
            // Stores the last row's id as the cursor; with no rows the old value stays.
            specialId = listData.get(listData.size() - 1).getId();
        }
    }

    /**
     * 设置是否还有更多记录
     */
    public void hasMoreRecord(JSONArray jsonArray){
        // 如果是从id为null开始，说明是刷新页面或是第一次加载
        if (specialId == null) {
            // A null cursor marks a first load or a refresh, so old rows are dropped.
            listData.clear();
        }
        // 如果获得的记录数小于每页大小，说明已经读完了最后一条记录
        if(jsonArray.length() < pageSize){
            moreRecord =false;
        }
    }

    protected void getData() {
        // Sends the cursor, this tab's ad format (null in the base) and a page size of "20".
        new OrderMgr(mContext).getOrderProgressList(new DefaultCallback() {
            @Override
            public void callback(JSONObject response) {
                covert2Task(response);
            }
        }, specialId, getAdFormat(), "" + pageSize);
    }

    protected void covert2Task(JSONObject response) {
        final DefaultCallback clickCallback = new DefaultCallback() {
            @Override
            public void callback(JSONObject response) {
                MzBaseHelper.showDialog(mContext, "OK");
            }
        };

        try {
            JSONArray result = response.getJSONArray("result");
            // 设置是否还有更多记录
            hasMoreRecord(result);

            // 如果是从id为null开始，说明是刷新页面或是第一次加载
            if(specialId == null){
                // Repeats the null-cursor check from hasMoreRecord; either one empties the list
                // before rows are added.
                listData.clear();
            }

            for(int i=0; i<result.length(); i++){
                JSONObject task = result.getJSONObject(i);

                String platName = task.getString("platName");
                String adFormat = task.getString("adFormat");
                String adOperation = task.optString("adOperation");
                String adFinished = task.optString("adFinished");
                // An empty or missing adFinished gives "Start"; any non-empty value, for example
                // "1", gives "Finish".
                adFinished = TextUtils.isEmpty(adFinished) ? "Start" : "Finish";
                long insertTime = task.getLong("insertTime");

                // Example: an event at 14:05 with operation "op", state "Start", platform "P" and
                // format "F" becomes "14:05 op Start P_F".
                String title = FormatUtil.formatDate(new Date(insertTime), "HH:mm")
                        + " " + adOperation
                        + " " + adFinished
                        + " " + platName
                        + "_" + adFormat;

                // 记住最后一个元素的id，供下次查询用
                specialId = task.optString("id");
                // Every row gets the fixed description "OK" and the raw insertTime as its date.
                listData.add(create(title, "OK", insertTime, clickCallback));
            }
        } catch (JSONException e) {
            Log.i("TAG", e.getMessage());
        }

        // The background is cleared and then set to the empty-content image only when no rows are
        // loaded.
        view.setBackground(null);
        if(listData.size() < 1){
            view.setBackgroundResource(R.drawable.empty_content);
        }

        notifyDataSetChanged();
    }

    /**
     * Builds a row carrying a timestamp instead of right-hand text; the id is not set here.
     */
    protected RecordListVO create(CharSequence title, String desc, long date, DefaultCallback callback) {
        RecordListVO vo = new RecordListVO();
        vo.setTitle(title);
        vo.setDesc(desc);
        vo.setDate(date);
        vo.setCallback(callback);
        return vo;
    }

    /**
     * Null sends no format filter; subclasses override this to return an AdFormatEnum title.
     */
    protected String getAdFormat(){
        return null;
    }
}
