/*
 * Lists the user's withdrawal orders in a pull-to-refresh, load-more list, fetched from OrderMgr
 * in pages of pageSize. Paging uses a cursor: after each response notifyDataSetChanged stores the
 * last item's id in specialId, and the next getData passes it. A refresh clears the cursor, so
 * hasMoreRecord empties the list before the new first page is appended. Each order gets a callback
 * that opens WithdrawDetailActivity with its id.
 */
package com.mz.earn.ui.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mz.earn.BaseActivity;
import com.mz.earn.R;
import com.mz.earn.adapter.AdapterRVWithdraw;
import com.mz.earn.adapter.RecyclerViewSpacesItemDecoration;
import com.mz.earn.mgr.OrderMgr;
import com.mz.earn.vo.OrderVO;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawRecordActivity extends BaseActivity {
    /**
     * Cleared once a page arrives shorter than pageSize. After that, onLoadMore only stops the
     * loading indicator, until a refresh sets this again.
     */
    protected boolean moreRecord = true;
    protected int pageSize = 8;
    protected XRecyclerView mRecyclerView;
    protected AdapterRVWithdraw myAdapter;
    protected List<OrderVO> listData;
    /**
     * Id of the last loaded order, sent as the paging cursor. Null means the next response is
     * treated as a first page.
     */
    protected String specialId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_withdraw_record);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        this.findViewById(R.id.inc_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRecyclerView();
        getData();
    }

    private void initRecyclerView(){
        listData = new ArrayList<>();
        mRecyclerView = (XRecyclerView) findViewById(R.id.task_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        HashMap spacesItem = new HashMap<String, Integer>();
        spacesItem.put("bottom_decoration", 5);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(spacesItem));
        myAdapter = new AdapterRVWithdraw(mContext,listData);
        mRecyclerView.setAdapter(myAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor and the flag makes the response replace the list rather
                // than extend it.
                specialId = null;
                moreRecord = true;
                getData();
            }

            @Override
            public void onLoadMore() {
                if (moreRecord){
                    getData();
                }else{
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }
    /**
     * covert2Task calls this after each response, even one whose parse failed, so the refresh and
     * load-more indicators stop in both cases.
     */
    public void notifyDataSetChanged(){
        myAdapter.notifyDataSetChanged();
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        // On an empty list the cursor keeps its earlier value.
        if (listData.size()>0){
            specialId = listData.get(listData.size()-1).getId();
        }
    }

    /**
     * Must run before the new items are added, because the clear applies only to a first page.
     * Example with pageSize 8: a page of 8 keeps moreRecord true, while a page of 5 sets it false.
     */
    public void hasMoreRecord(JSONArray taskArray){
        if (specialId == null){
            listData.clear();
        }
        if (taskArray.length()<pageSize){
            moreRecord = false;
        }
    }

    protected void getData(){
        DefaultCallback callback = new DefaultCallback(){
            @Override
            public void callback(JSONObject response) {
                covert2Task(response);
            }
        };

        new OrderMgr(mContext).getWithdrawList(callback,specialId,""+pageSize);
    }

    protected void covert2Task(JSONObject json){
        JSONArray taskArray;
        try {
            taskArray = json.getJSONArray("result");
            hasMoreRecord(taskArray);
            for (int i=0; i<taskArray.length(); i++){
                JSONObject item = taskArray.getJSONObject(i);
                OrderVO vo = OrderVO.createByJSON(item);
                vo.setCallback(getCallBack(vo.getId()));
                listData.add(vo);
            }
            // Clears any earlier empty-state image, then shows it again only when the list is
            // still empty after this page.
            mRecyclerView.setBackground(null);
            if (listData.size()<1){
                mRecyclerView.setBackgroundResource(R.drawable.empty_content);
            }
        } catch (JSONException e) {
            // A missing or malformed result array is only logged. The list keeps what it had
            // already added, and the indicators are still stopped below.
            Log.i("TAG",e.getMessage());
        }
        notifyDataSetChanged();
    }

    /**
     * Captures the order id in a final parameter, so each item's callback opens the detail screen
     * for its own order.
     */
    private DefaultCallback getCallBack(final String orderId){
        return new DefaultCallback() {
            @Override
            public void callback(JSONObject response) {
                Intent intent = new Intent(WithdrawRecordActivity.this,WithdrawDetailActivity.class);
                intent.putExtra("INTENT_COMMON_PARAMS", orderId);
                startActivity(intent);
            }
        };
    }
}
