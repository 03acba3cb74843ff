/*
 * Base for paged statistics lists: it loads rows from InviteMgr.getShare into a pull-to-refresh
 * XRecyclerView, and subclasses supply only the statistic type. Paging uses specialId as a cursor.
 * When it is null the request is for the first page; after each load it becomes the stat date of
 * the last row, in yyyy-MM-dd form. Each response goes through covert2Task, which clears the list
 * on a first page and stops paging when fewer than pageSize rows return. It then appends the rows
 * and refreshes the adapter and the loading indicators.
 */
package com.mz.earn.ui.invite;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.R;
import com.mz.earn.adapter.AdapterRVInviteShare;
import com.mz.earn.adapter.RecyclerViewSpacesItemDecoration;
import com.mz.earn.mgr.InviteMgr;
import com.mz.earn.vo.UserStatVO;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FragShare_DM extends BaseFragment {
    protected RadioGroup mRadioGroup;
    protected XRecyclerView mRecyclerView;
    protected AdapterRVInviteShare myAdapter;
    protected List<UserStatVO> taskList;

    /**
     * Null means the next request is for a first page; otherwise it holds the date of the last row
     * loaded.
     */
    protected String specialId;
    /**
     * Once false, load-more requests are skipped until a refresh sets it back to true.
     */
    protected boolean moreRecord = true;
    /**
     * Also the threshold for moreRecord: a page of 12 rows may have more after it, while a page of
     * 7 ends the list.
     */
    protected int pageSize = 12;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_invite_share_day, container, false);
        mContext = (BaseActivity) getActivity();
        initView();
        return view;
    }

    private void initView() {
        mRadioGroup = view.findViewById(R.id.invite_friend_group);
        initRecyclerView();
        getData();
    }

    private void initRecyclerView() {
        taskList = new ArrayList<>();
        mRecyclerView = view.findViewById(R.id.task_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        HashMap<String, Integer> spaceNeeded = new HashMap<>();
        spaceNeeded.put("bottom_decoration", 5);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceNeeded));

        myAdapter = new AdapterRVInviteShare(mContext, taskList);
        mRecyclerView.setAdapter(myAdapter);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes the next response replace the list rather than append
                // to it.
                specialId = null;
                moreRecord = true;
                getData();
            }

            @Override
            public void onLoadMore() {
                if (moreRecord) {
                    getData();
                } else {
                    // Ends the loading indicator without sending a request when the last page has
                    // already arrived.
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }


    private void getData() {
        InviteMgr inviteMgr = new InviteMgr(mContext);

        DefaultCallback callback = new DefaultCallback() {
            @Override
            public void callback(JSONObject jsonObject) {
                covert2Task(jsonObject);
            }
        };

        inviteMgr.getShare(callback, getStatType(), specialId, pageSize);
    }

    public abstract int getStatType(); // 统计类型：1天，2月

    private void covert2Task(JSONObject jsonObject) {
        try {
            JSONArray result = jsonObject.getJSONArray("result");
            // Must run before the loop so a first page clears the old rows before the new ones are
            // added.
            hasMoreRecord(result);

            for (int i = 0; i < result.length(); i++) {
                JSONObject job = result.getJSONObject(i);
                UserStatVO task = UserStatVO.createByJSON(job);
                taskList.add(task);
            }
        } catch (JSONException e) {
            // A missing or malformed result leaves the list as it was, but the steps below still
            // run, so the refresh and load indicators are ended.
            Log.i("RAG", e.getMessage());
        }
        // Cleared first so the empty placeholder goes away once rows exist.
        mRecyclerView.setBackground(null);
        if (taskList.size() < 1) {
            mRecyclerView.setBackgroundResource(R.drawable.empty_content);
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        myAdapter.notifyDataSetChanged();
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();

        if (taskList.size() > 0) {
            // This becomes the cursor for the next getShare call; it is updated after every
            // response, including refreshes.
            specialId = DateUtil.time2String(taskList.get(taskList.size() - 1).getStatDate(), "yyyy-MM-dd");
        }
    }

    public void hasMoreRecord(JSONArray result) {
        if (specialId == null) {
            taskList.clear();
        }
        if (result.length() < pageSize) {
            moreRecord = false;
        }
    }

}
