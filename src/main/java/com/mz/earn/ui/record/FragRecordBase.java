/*
 * Abstract base for paged record lists. It inflates an XRecyclerView and binds it through
 * AdapterRVRecord to the shared listData, and subclasses do the fetching in getData. Paging is
 * keyed by specialId, the id of the last loaded row: when it is null the next response replaces
 * the list, and otherwise the response is appended. A subclass response handler must call
 * hasMoreRecord before adding rows and notifyDataSetChanged after. That redraws the list, stops
 * the refresh and load-more spinners and stores the new last id.
 */
package com.mz.earn.ui.record;

import android.os.Bundle;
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
import com.mz.earn.adapter.AdapterRVRecord;
import com.mz.earn.adapter.RecyclerViewSpacesItemDecoration;
import com.mz.earn.vo.RecordListVO;
import com.dravotec.common.mgr.DefaultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 记录列表 基础类
 */
public abstract class FragRecordBase extends BaseFragment {

    protected XRecyclerView mRecyclerView;

    protected AdapterRVRecord myAdapter;

    /**
     * Backing list shared by reference with the adapter; it is cleared and refilled in place,
     * never reassigned, so the adapter keeps showing it.
     */
    protected List<RecordListVO> listData;

    /**
     * Set to false when a page comes back shorter than pageSize; only a pull refresh sets it back
     * to true.
     */
    protected boolean moreRecord = true;

    protected String specialId;

    /**
     * Used here only to detect the last page; the requests in the subclasses shown pass their own
     * literal page size of "5" to the server.
     */
    protected int pageSize = 5;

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
        // The RecyclerView and adapter must exist before getData runs, because subclass handlers
        // and notifyDataSetChanged use both; the refresh after it shows the still-empty list and
        // stops the spinners.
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
        spacesFor.put("bottom_decoration", 5);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(spacesFor));

        // 设置Adapter
        myAdapter = new AdapterRVRecord(mContext, listData);
        mRecyclerView.setAdapter(myAdapter);

        // 下拉刷新事件
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh(){
                // Clearing the cursor makes the next hasMoreRecord empty the list, so the reply
                // replaces the rows instead of being appended.
                specialId = null;
                moreRecord = true;
                getData();
            }

            @Override
            public void onLoadMore() {
                if(moreRecord){
                    getData();
                }else{
                    // All pages are loaded, so only the load-more spinner is stopped and no
                    // request is sent.
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    protected abstract void getData();

    /**
     * 刷新列表
     */
    public void notifyDataSetChanged() {
        myAdapter.notifyDataSetChanged();
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        if (listData.size() > 0) {
            // The last row's id becomes the cursor for the next page; when the list is empty the
            // previous value is kept.
            specialId = listData.get(listData.size() - 1).getId();
        }
    }

    /**
     * 设置是否还有更多记录
     */
    public void hasMoreRecord(JSONArray jsonArray){
        // 如果是从id为null开始，说明是刷新页面或是第一次加载
        if (specialId == null) {
            listData.clear();
        }
        // 如果获得的记录数小于每页大小，说明已经读完了最后一条记录
        if(jsonArray.length() < pageSize){
            // Example with pageSize 5: a reply of 3 rows ends paging, but a reply of exactly 5
            // keeps it on, so a total that is a multiple of 5 needs one more, empty request.
            moreRecord =false;
        }
    }

    /**
     * Builds a row from title, description, right-hand text and click callback; the caller sets
     * the id afterwards.
     */
    protected RecordListVO create(CharSequence title, String desc, String rightInfo, DefaultCallback callback) {
        RecordListVO vo = new RecordListVO();
        vo.setTitle(title);
        vo.setDesc(desc);
        vo.setRightInfo(rightInfo);
        vo.setCallback(callback);
        return vo;
    }
}
