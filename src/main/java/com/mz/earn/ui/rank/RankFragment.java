package com.mz.earn.ui.rank;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.R;
import com.mz.earn.adapter.AdapterRVRank;
import com.mz.earn.adapter.AdapterRVRanking;
import com.mz.earn.mgr.RankMgr;
import com.mz.earn.util.CommonUtils;
import com.mz.earn.util.TimeRangeEnum;
import com.mz.earn.vo.RankDataVO;
import com.mz.earn.vo.RankingListVO;
import com.dravotec.common.mgr.DefaultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rank tab: the total rank for the chosen time range, or the friends' rank. Both adapters mark
 * position 0 as the viewer's own row, so the own row is put first: a copy of the viewer's entry
 * when the server lists it, otherwise an unranked row with zero values.
 */
public class RankFragment extends BaseFragment {

    /**
     * rankType of the total rank; AdapterRVRank shows its score as an amount (showField 1).
     */
    private static final int RANK_TYPE = 1;
    /**
     * The friends' rank is sent with rankType 4; AdapterRVRanking's showField 4 shows share and
     * income.
     */
    private static final int FRIENDS_FIELD = 4;
    private static final int PAGE_SIZE = 50;

    private RecyclerView mRecyclerView;
    private List<RankDataVO> rankList = new ArrayList<>();
    private List<RankingListVO> friendList = new ArrayList<>();
    private AdapterRVRank rankAdapter;
    private AdapterRVRanking friendAdapter;

    public static RankFragment getInstance() {
        RankFragment fragment = new RankFragment();
        fragment.tabTitle = "Rank";
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_rank, container, false);
        mContext = (BaseActivity) getActivity();
        initView();
        return view;
    }

    private void initView() {
        mRecyclerView = view.findViewById(R.id.rank_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        rankAdapter = new AdapterRVRank(mContext, rankList, RANK_TYPE);
        friendAdapter = new AdapterRVRanking(mContext, friendList, FRIENDS_FIELD);

        RadioGroup group = view.findViewById(R.id.rank_range);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rank_range_friends) {
                    getFriendsRank();
                } else if (checkedId == R.id.rank_range_week) {
                    getTotalRank(TimeRangeEnum.WEEK);
                } else if (checkedId == R.id.rank_range_month) {
                    getTotalRank(TimeRangeEnum.MONTH);
                } else if (checkedId == R.id.rank_range_all) {
                    getTotalRank(TimeRangeEnum.ALL);
                } else {
                    getTotalRank(TimeRangeEnum.TODAY);
                }
            }
        });
        // Fires the listener, which loads the first list.
        group.check(R.id.rank_range_today);
    }

    private void getTotalRank(final TimeRangeEnum timeRange) {
        mRecyclerView.setAdapter(rankAdapter);
        new RankMgr(mContext).getTotalRank(new DefaultCallback() {
            @Override
            public void callback(JSONObject result) {
                rankList.clear();
                String memberId = CommonUtils.getMemberId();
                RankDataVO mine = null;
                try {
                    JSONArray json = result.getJSONArray("result");
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject item = json.getJSONObject(i);
                        RankDataVO vo = new RankDataVO();
                        // The server lists in rank order; the index is kept as text because the
                        // own row is shown above the list.
                        vo.setIndex("" + (i + 1));
                        vo.setUserId(item.optString("userId"));
                        vo.setMemberId(item.optString("memberId"));
                        vo.setUserName(item.optString("userName"));
                        vo.setScore(item.optString("score"));
                        vo.setTimeRange(timeRange.getCode());
                        vo.setSelf(vo.getMemberId().toString().equals(memberId));
                        if (vo.isSelf() && mine == null) {
                            mine = vo;
                        }
                        rankList.add(vo);
                    }
                } catch (JSONException e) {
                    Log.i("TAG", e.getMessage());
                }
                RankDataVO own = new RankDataVO();
                own.setSelf(true);
                own.setTimeRange(timeRange.getCode());
                own.setMemberId(memberId);
                if (mine != null) {
                    own.setIndex(mine.getIndex());
                    own.setUserId(mine.getUserId());
                    own.setUserName(mine.getUserName());
                    own.setScore(mine.getScore());
                } else {
                    // "-1" is shown as "N" (not ranked) by AdapterRVRank.
                    own.setIndex("-1");
                    own.setScore("0");
                }
                rankList.add(0, own);
                rankAdapter.notifyDataSetChanged();
            }
        }, RANK_TYPE, timeRange.getCode(), 0, PAGE_SIZE);
    }

    private void getFriendsRank() {
        mRecyclerView.setAdapter(friendAdapter);
        new RankMgr(mContext).getFriendsRank(new DefaultCallback() {
            @Override
            public void callback(JSONObject result) {
                friendList.clear();
                String userId = CommonUtils.getUserId();
                RankingListVO mine = null;
                try {
                    JSONArray json = result.getJSONArray("result");
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject item = json.getJSONObject(i);
                        RankingListVO vo = new RankingListVO();
                        vo.setId(item.optString("id"));
                        vo.setUserId(item.optString("userId"));
                        vo.setUserName(item.optString("userName"));
                        vo.setIncome(item.optString("income"));
                        vo.setShare(item.optString("share"));
                        vo.setTasks(item.optString("tasks"));
                        vo.setInvites(item.optString("invites"));
                        if (vo.getUserId().toString().equals(userId) && mine == null) {
                            mine = vo;
                        }
                        friendList.add(vo);
                    }
                } catch (JSONException e) {
                    Log.i("TAG", e.getMessage());
                }
                RankingListVO own = new RankingListVO();
                own.setUserId(userId);
                if (mine != null) {
                    own.setUserName(mine.getUserName());
                    own.setIncome(mine.getIncome());
                    own.setShare(mine.getShare());
                } else {
                    own.setUserName(CommonUtils.getLoginName());
                    own.setIncome("0");
                    own.setShare("0");
                }
                friendList.add(0, own);
                friendAdapter.notifyDataSetChanged();
            }
        }, "1", "" + PAGE_SIZE);
    }
}
