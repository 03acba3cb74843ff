/*
 * Pages a friend-statistics list into an XRecyclerView using an offset. getData asks InviteMgr for
 * pageSize rows starting at startPos, and covert2Task parses the "result" array. hasMoreRecord
 * clears the list on a first page and flags the end when a page comes back short, and
 * notifyDataSetChanged advances startPos to the list size. Pull-to-refresh resets the offset and
 * the flag, and load-more fetches only while moreRecord is true. Subclasses supply the stat type,
 * the ordering and the adapter type.
 */
package com.mz.earn.ui.invite;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.R;
import com.mz.earn.adapter.AdapterRVInviteFriends;
import com.mz.earn.adapter.RecyclerViewSpacesItemDecoration;
import com.mz.earn.mgr.InviteMgr;
import com.mz.earn.vo.UserStatVO;
import com.dravotec.common.mgr.DefaultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FragFriends_DM extends BaseFragment {
    protected XRecyclerView mRecyclerView;
    /**
     * The same list instance is handed to the adapter, so parsed rows appear once
     * notifyDataSetChanged runs.
     */
    protected List<UserStatVO> taskList;
    protected AdapterRVInviteFriends myAdapter;

    protected int startPos;
    protected boolean moreRecord = true;
    protected int pageSize = 12;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_invite_friends_day, container, false);
        mContext = (BaseActivity) getActivity();
        initView();
        return view;
    }


    private void initView() {
        initRecyclerView();
        getData();
    }

    private void initRecyclerView() {
        taskList = new ArrayList<>();
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.task_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        Map<String, Integer> decoratParams = new HashMap<>();
        decoratParams.put("bottom_decoration", 5);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(decoratParams));

        myAdapter = new AdapterRVInviteFriends(mContext, taskList, getType());
        mRecyclerView.setAdapter(myAdapter);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                startPos = 0;
                moreRecord = true;
                getData();
            }

            @Override
            public void onLoadMore() {
                if (moreRecord) {
                    getData();
                } else {
                    mRecyclerView.loadMoreComplete();
                }
            }
        });


    }

    protected void getData() {
        InviteMgr inviteMgr = new InviteMgr(mContext);
        DefaultCallback callback = new DefaultCallback() {
            @Override
            public void callback(JSONObject result) {
                covert2Task(result);
            }
        };
        // Example: with pageSize 12, a first page of 12 rows sets startPos to 12. A second page of
        // 7 rows sets moreRecord to false and startPos to 19, and later load-more calls just
        // complete.
        inviteMgr.getFriends(callback, getStatType(), getOrderBy(), startPos, pageSize);
    }

    protected void covert2Task(JSONObject result) {
        try {
            JSONArray jsonArray = result.getJSONArray("result");
            // Must run before the loop, because when startPos is 0 it empties the list that the
            // new rows are added to.
            hasMoreRecord(jsonArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                UserStatVO taskItem = UserStatVO.createByJSON(jsonArray.getJSONObject(i));
                taskList.add(taskItem);
            }
        } catch (JSONException e) {
            Log.i("RAG", e.getMessage());
        }
        mRecyclerView.setBackground(null);
        // An empty list shows the empty_content drawable in place of rows.
        if (taskList.size() < 1) {
            mRecyclerView.setBackgroundResource(R.drawable.empty_content);
        }
        notifyDataSetChanged();
    }


    public void notifyDataSetChanged() {
        myAdapter.notifyDataSetChanged();
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        // startPos moves only when rows exist, so an empty result leaves it at 0 and the next
        // fetch starts over.
        if (taskList.size() > 0) {
            startPos = taskList.size();
        }
    }

    public void hasMoreRecord(JSONArray jsonArray) {
        if (startPos == 0) {
            taskList.clear();
        }
        if (jsonArray.length() < pageSize) {
            moreRecord = false;
        }
    }


    public abstract int getStatType();

    protected abstract int getOrderBy();

    protected abstract int getType();
}
