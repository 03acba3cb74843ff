/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more. specialId works as
 * a cursor: each request sends it with pageSize, and after each response it becomes the id of the
 * last loaded item. covert2Task turns the response array into RecordListVO rows, and tapping a row
 * opens the message detail page in a WebView. hasMoreRecord runs first on every response; it
 * clears the list when the cursor is null and stops paging once a page comes back short.
 */
package com.mz.earn.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mz.earn.Constants;
import com.mz.earn.R;
import com.mz.earn.adapter.AdapterRVMessages;
import com.mz.earn.adapter.RecyclerViewSpacesItemDecoration;
import com.mz.earn.mgr.MessageMgr;
import com.mz.earn.ui.BaseTitleActivity;
import com.mz.earn.ui.WebViewActivity;
import com.mz.earn.util.CommonUtils;
import com.mz.earn.vo.RecordListVO;
import com.dravotec.common.mgr.DefaultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListActivity extends BaseTitleActivity {

    protected List<RecordListVO> taskList;

    protected AdapterRVMessages myAdapter;
    protected XRecyclerView mRecyclerView;


    /**
     * Cleared when a page returns fewer than pageSize items; onRefresh sets it again.
     */
    protected boolean moreRecord = true;
    protected int pageSize = 12;

    /**
     * Paging cursor sent with each request. Null means first page, and in that case hasMoreRecord
     * clears the list before new items are added.
     */
    protected String specialId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView();
        getData();
    }

    private void initRecyclerView() {

        taskList = new ArrayList<>();
        mRecyclerView = findViewById(R.id.task_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        HashMap<String, Integer> spaceSize = new HashMap<>();
        spaceSize.put("bottom_decoration", 5);
        RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration(spaceSize);
        mRecyclerView.addItemDecoration(decoration);

        myAdapter = new AdapterRVMessages(mContext, taskList);
        mRecyclerView.setAdapter(myAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the cursor and the paging flag, so the next response replaces the
                // list instead of extending it.
                specialId = null;
                moreRecord = true;
                getData();
            }

            @Override
            public void onLoadMore() {
                // With no pages left, the load-more indicator is just closed.
                if (moreRecord) {
                    getData();
                } else {
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void getData() {
        MessageMgr messageMgr = new MessageMgr(this);
        messageMgr.getMessageList(new DefaultCallback() {
            @Override
            public void callback(JSONObject result) {
                covert2Task(result);
            }
        }, specialId, "" + pageSize);
    }

    public void covert2Task(JSONObject obj) {
        try {
            // hasMoreRecord must run before items are appended, since on a first page it clears
            // the old ones.
            JSONArray array = obj.getJSONArray("result");
            hasMoreRecord(array);
            for (int i = 0; i < array.length(); i++) {
                JSONObject temp = array.getJSONObject(i);
                // getString throws on a missing subject or id, which ends parsing. Items added
                // before that stay, and the indicators are still closed below.
                String subject = temp.getString("subject");
                String messageId = temp.getString("id");
                // effectiveDate defaults to 0 when absent.
                long effectiveDate = temp.optLong("effectiveDate");
                final RecordListVO task = new RecordListVO();
                task.setId(messageId);
                task.setDate(effectiveDate);
                task.setTitle(subject);

                task.setCallback(new DefaultCallback() {

                    @Override
                    public void callback(JSONObject result) {
                        Intent intent = new Intent(MessageListActivity.this, WebViewActivity.class);
                        // The detail URL carries the message id and the current member id as query
                        // parameters.
                        intent.putExtra("INTENT_COMMON_PARAMS", Constants.URL_MESSAGE_MESSAGE_DETAIL + "?messageId=" + messageId + "&userId=" + CommonUtils.getMemberId());
                        MessageListActivity.this.startActivity(intent);
                    }
                });
                taskList.add(task);
            }
        } catch (JSONException e) {
            Log.i("RAG", e.getMessage());
        }
        notifyDataSetChanged();

    }

    /**
     * Ends both the refresh and load-more indicators and moves specialId to the last item's id; an
     * empty list leaves the cursor unchanged.
     */
    public void notifyDataSetChanged() {
        myAdapter.notifyDataSetChanged();
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        if (this.taskList.size() > 0) {
            specialId = this.taskList.get(this.taskList.size() - 1).getId();
        }
    }

    public void hasMoreRecord(JSONArray array) {
        if (specialId == null) {
            taskList.clear();
        }
        // Example with pageSize 12: a page of 12 keeps paging on, while a page of 7 turns it off,
        // so later load-more calls only close the indicator.
        if (array.length() < pageSize) {
            moreRecord = false;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.act_me_message_list;
    }

    @Override
    protected String getMyTitle() {
        return "Message";
    }
}
