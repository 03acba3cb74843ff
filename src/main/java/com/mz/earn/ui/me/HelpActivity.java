/*
 * Shows a paged list of help entries of one type in a pull-to-refresh list. onCreate reads the
 * type and title from the intent, builds the list and requests the first page. Each response goes
 * through covert2Task, which calls hasMoreRecord to clear the list on a first page and to spot the
 * last page, appends the entries, then calls notifyDataSetChanged. That last step stores the id of
 * the final entry in specialId, the cursor sent with the next request; a refresh resets specialId
 * to null so the next response replaces the list.
 */
package com.mz.earn.ui.me;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mz.earn.BaseActivity;
import com.mz.earn.R;
import com.mz.earn.adapter.AdapterHelp;
import com.mz.earn.adapter.RecyclerViewSpacesItemDecoration;
import com.mz.earn.mgr.HelpMgr;
import com.mz.earn.vo.ListViewVO;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpActivity extends BaseActivity {

    protected XRecyclerView mRecyclerView;

    /**
     * Starts true and turns false once a page shorter than pageSize arrives; only onRefresh sets
     * it back to true.
     */
    protected boolean moreRecord = true;// 是否还有更多数据可加载

    /**
     * Null means the next response starts a new list; otherwise it holds the id of the last loaded
     * entry and is sent as the paging cursor.
     */
    protected String specialId;// 加载更多使用的id

    protected int pageSize = 5;

    protected AdapterHelp myAdapter;

    private int dataType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_common_rvlist);

        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);

        // Falls back to type 1 when the starter passed no such extra; the value is sent unchanged
        // with every list request.
        dataType = getIntent().getIntExtra("INTENT_COMMON_PARAMS", 1);
        String title = getIntent().getStringExtra("INTENT_COMMON_PARAMSTITLE");
        // Must run before getData, because the response handler writes to taskList and myAdapter,
        // which are created here.
        initRecyclerView();
        getData();
        setMyTitle(title);
    }

    public void setMyTitle(String title) {
        findViewById(R.id.inc_title_back).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.inc_title_title)).setText(title);
    }

    public void getData() {
        // 请求后台数据
        HelpMgr helpMgr = new HelpMgr(this);
        // The page size travels as a string, "5" with the default, and specialId is passed as it
        // stands, null on the first load.
        helpMgr.getHelpList(new DefaultCallback() {
            @Override
            public void callback(JSONObject object) {

                covert2Task(object);
            }
        }, dataType, specialId, pageSize + "");
    }

    private void covert2Task(JSONObject object) {

        try {
            // A missing or non-array result field throws here, before hasMoreRecord, so the list
            // is neither cleared nor extended, yet the indicators are still ended below.
            JSONArray resultList = object.getJSONArray("result");

            hasMoreRecord(resultList);

            for (int i = 0; i < resultList.length(); i ++) {
                JSONObject result = resultList.getJSONObject(i);

                String title = result.optString("title");
                String desc = result.optString("content");

                ListViewVO taskVO = new ListViewVO();
                taskVO.setId(result.optString("id"));
                taskVO.setTitle(title);
                taskVO.setDesc(desc);
                taskList.add(taskVO);
            }

        } catch (JSONException e) {
            Log.i("RAG", e.getMessage());
        }
        // Runs after a failed parse too, so a refresh or load-more spinner does not stay on
        // screen.
        notifyDataSetChanged();
    }

    private void initRecyclerView() {
        taskList = new ArrayList<ListViewVO>();
        mRecyclerView = (XRecyclerView) findViewById(R.id.task_list);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        HashMap<String, Integer> space = new HashMap<String, Integer>();
        space.put("bottom_decoration", 5);
        RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration(space);

        mRecyclerView.addItemDecoration(decoration);

        myAdapter = new AdapterHelp(this, taskList);
        mRecyclerView.setAdapter(myAdapter);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes hasMoreRecord clear the old entries when the fresh
                // first page arrives.
                specialId = null;
                moreRecord = true;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Once a short last page has arrived, further load-more gestures send no request
                // and only end the loading indicator.
                if (moreRecord) {
                    getData();
                } else {
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    protected List<ListViewVO> taskList;

    public void notifyDataSetChanged() {
        // 刷新数据到界面上
        myAdapter.notifyDataSetChanged();
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();

        // With loaded entries whose ids are a, b, c, specialId becomes c; an empty list leaves the
        // previous value, so after a refresh that returned nothing it stays null.
        if (taskList.size() > 0) {
            specialId = taskList.get(taskList.size() - 1).getId();
        }
    }

    public void hasMoreRecord(JSONArray resultList) {
        // specialId is null only on the first load or after onRefresh, so old rows are dropped
        // just before the new page is appended.
        if (specialId == null) {

            taskList.clear();
        }

        // 本次加载的数据小于需求的数据，表示已经是最后一批了
        if (resultList.length() < pageSize) {
            // For example 3 entries against pageSize 5 mark the end, while a full page of 5 keeps
            // paging on and only a later short or empty page stops it.
            moreRecord = false;
        }
    }
}
