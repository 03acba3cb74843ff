/*
 * Shows per-day summary rows for one ad format, paged by offset instead of by id. recordStart
 * holds the number of rows already loaded and is sent as the start index, together with the page
 * size and the getAdFormat filter. Each row's DATE is parsed into a timestamp for the timeline
 * adapter. Tapping a row opens RecordDetailActivity for that platform, format and date. Subclasses
 * change only getAdFormat and the tab title.
 */
package com.mz.earn.ui.record;

import android.content.Intent;
import android.os.Bundle;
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
import com.mz.earn.adapter.AdapterRVTimeAxis;
import com.mz.earn.adapter.RecyclerViewSpacesItemDecoration;
import com.mz.earn.mgr.OrderMgr;
import com.mz.earn.vo.RecordListVO;
import com.dravotec.common.mgr.DefaultCallback;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 时间轴的页面
 */
public class FragRecordTimeAxis extends BaseFragment {

    protected XRecyclerView mRecyclerView;

    /**
     * Adapter typed to RecordListVO that reads the shared listData.
     */
    protected AdapterRVTimeAxis<RecordListVO> myAdapter;

    protected List<RecordListVO> listData;

    protected boolean moreRecord = true;

    /**
     * Offset of the next page, equal to the number of loaded rows; 0 means the next reply replaces
     * the list.
     */
    protected int recordStart = 0;

    /**
     * Sent to the server as the page length and compared with the reply length to detect the last
     * page.
     */
    protected int pageSize = 5;

    public static FragRecordTimeAxis getInstance(){
        return new FragRecordTimeAxis();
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
        myAdapter = new AdapterRVTimeAxis<>(mContext, listData);
        mRecyclerView.setAdapter(myAdapter);

        // 下拉刷新事件
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh(){
                // Resetting the offset to 0 makes the next reply replace the list and sends start
                // "0".
                recordStart = 0;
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
            // Keeps the offset in step with the list; an empty list leaves the current value.
            recordStart = listData.size();
        }
    }

    /**
     * 设置是否还有更多记录
     */
    public void hasMoreRecord(JSONArray jsonArray){
        // 如果是从0开始，说明是刷新页面或是第一次加载
        if (recordStart == 0) {
            // A first load or a refresh starts from an empty list.
            listData.clear();
        }
        // 如果获得的记录数小于每页大小，说明已经读完了最后一条记录
        if(jsonArray.length() < pageSize){
            // Example: a reply of 3 rows with pageSize 5 ends paging; any later load-more only
            // stops the spinner.
            moreRecord =false;
        }
    }

    protected void getData() {
        // Start and size are sent as strings; after two full pages recordStart is 10, so the
        // request carries "10" and "5".
        new OrderMgr(mContext).getOrderRecords(new DefaultCallback() {
            @Override
            public void callback(JSONObject response) {
                covert2Task(response);
            }
        }, getAdFormat(), "" + recordStart, "" + pageSize);
    }

    protected void covert2Task(JSONObject response) {
        try {
            // 当前页面任务的JSONArray
            JSONArray result = response.getJSONArray("result");
            // 设置是否还有更多记录
            hasMoreRecord(result);

            // 如果是从0开始，说明是刷新页面或是第一次加载
            if(recordStart == 0){
                // The same first-page test as in hasMoreRecord; either one leaves the list empty
                // before new rows are added.
                listData.clear();
            }

            for(int i=0; i<result.length(); i++){
                JSONObject task = result.getJSONObject(i);

                String platName = task.getString("PLAT_NAME");
                String date = task.getString("DATE");
                // optString yields an empty string for a missing COUNT, SETTLE_AMOUNT or
                // SETTLE_STATUS, so the description still builds; PLAT_NAME and DATE are required
                // and throw when absent.
                String count = task.optString("COUNT");
                String settleAmount = task.optString("SETTLE_AMOUNT");
                String settleStatus = task.optString("SETTLE_STATUS");

                String title = platName;
                String desc = "Tasks:" + count
                        + " Amount:" + settleAmount
                        + " Status:" + settleStatus;

                // The platform name is passed both as the detail key and as the display title.
                listData.add(create(platName, title, desc, date));
            }

            // The offset moves past everything now loaded; after 5 plus 3 rows the next start
            // would be 8.
            recordStart = listData.size();

        } catch (JSONException e) {
            Log.i("TAG", e.getMessage());
        } catch (ParseException e) {
            // A DATE that cannot be parsed stops the loop at that row; rows added before it are
            // kept and shown.
            e.printStackTrace();
        }

        view.setBackground(null);
        if(listData.size() < 1){
            view.setBackgroundResource(R.drawable.empty_content);
        }

        notifyDataSetChanged();
    }

    protected RecordListVO create(final String platName, CharSequence title, String desc, final String date) throws ParseException {
        // A new formatter is made on each call, using the default locale and time zone, so a date
        // resolves to local midnight.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        DefaultCallback clickCallback = new DefaultCallback() {
            @Override
            public void callback(JSONObject response) {
                // A tap opens the detail screen, passing the platform, this tab's ad format and
                // the raw date string.
                Intent intent = new Intent(mContext, RecordDetailActivity.class);
                intent.putExtra("platName", platName);
                intent.putExtra("adFormat", getAdFormat());
                intent.putExtra("recordDate", date);
                mContext.startActivity(intent);
            }
        };

        // DateFormat.parse reads only from the start of the text, so trailing text after
        // yyyy-MM-dd is ignored; text that does not start with a date throws ParseException to the
        // caller.
        long timeStamp = sdf.parse(date).getTime();
        RecordListVO vo = new RecordListVO();
        vo.setTitle(title);
        vo.setDesc(desc);
        vo.setDate(timeStamp);
        vo.setCallback(clickCallback);
        return vo;
    }

    /**
     * The base returns null, which sends no format filter; subclasses return a specific
     * AdFormatEnum title.
     */
    protected String getAdFormat(){
        return null;
    }
}
