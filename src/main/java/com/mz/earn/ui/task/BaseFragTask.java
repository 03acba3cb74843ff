/*
 * Base for tabs that show task cards in a vertical XRecyclerView with pull-to-refresh and
 * load-more. onCreateView inflates the list, builds an empty listData and its AdapterRVEarn, then
 * calls the subclass getData and notifyDataSetChanged. Paging works through specialId, the id of
 * the last loaded item, and moreRecord, which hasMoreRecord clears once a page is shorter than
 * pageSize. The create helpers build EarnListVO cards, and getCallback makes a card open the list
 * activity that AdUtil names for its platform and format.
 */
package com.mz.earn.ui.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.adapter.AdapterRVEarn;
import com.mz.earn.adapter.RecyclerViewSpacesItemDecoration;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;
import com.mz.earn.ui.earn.plat.AdUtil;
import com.mz.earn.vo.EarnListVO;
import com.dravotec.common.mgr.DefaultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseFragTask extends BaseFragment {
    protected XRecyclerView mRecyclerView;
    protected List<EarnListVO> listData;
    protected AdapterRVEarn myAdapter;
    /**
     * Cursor for the next page; null means the next load starts from the top.
     */
    protected String specialId;
    protected boolean moreRecord = true;
    protected int pageSize = 5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.inc_xrecyclerview, container, false);
        mContext = (BaseActivity) getActivity();
        initView();
        return view;
    }

    private void initView() {
        //配置RecyclerView
        initRecyclerView();
        //获取要加载的数据
        getData();
        //数据加载完毕，通知数据初始化
        notifyDataSetChanged();
    }

    //初始化RecyclerView
    private void initRecyclerView() {
        listData = new ArrayList<>();
        mRecyclerView = view.findViewById(R.id.task_list);
        LinearLayoutManager recycyViewLinearLayoutManager = new LinearLayoutManager(mContext);
        recycyViewLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(recycyViewLinearLayoutManager);

        HashMap<String, Integer> params = new HashMap<>();
        params.put("bottom_decoration", 5);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(params));

        myAdapter = new AdapterRVEarn(mContext, listData);
        mRecyclerView.setAdapter(myAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes the next hasMoreRecord clear listData, so a refresh
                // replaces the list rather than appending to it.
                specialId = null;
                moreRecord = true;
                getData();
            }

            @Override
            public void onLoadMore() {
                if (moreRecord) {
                    getData();
                } else {
                    // Nothing is left to load, so this only ends the load-more state.
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Ends both the refresh and the load-more states, then takes the last card's id as the cursor;
     * an empty list leaves specialId as it was.
     */
    public void notifyDataSetChanged() {
        myAdapter.notifyDataSetChanged();
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        if (listData.size() > 0) {
            specialId = listData.get(listData.size() - 1).getId();
        }
    }

    //判断是否还有更多数据需要加载
    public void hasMoreRecord(JSONArray jsonArray) {
        if (specialId == null) {
            listData.clear();
        }
        // Example with pageSize 5: a 3-item page sets moreRecord false and stops further loads,
        // while a full 5-item page leaves it true.
        if (jsonArray.length() < pageSize) {
            moreRecord = false;
        }
    }

    protected abstract void getData();

    protected EarnListVO create(String image, CharSequence title, String desc, String btnTxt, String done, DefaultCallback callback) {
        EarnListVO earnListVO = new EarnListVO();
        earnListVO.setImage(image);
        earnListVO.setTitle(title);
        earnListVO.setDesc(desc);
        earnListVO.setBtnTxt(btnTxt);
        earnListVO.setDone(done);
        earnListVO.setCallback(callback);
        return earnListVO;
    }

    protected EarnListVO create(AdPlatEnum adPlat, AdFormatEnum adFormat, String title, String desc, String btnTxt, String done) {
        EarnListVO earnListVO = new EarnListVO();
        // The icon URL comes from the lowercased platform title, so a title of "Abc" gives
        // URL_BASE + "/images/ad_plat/abc.png". An empty or null title falls back to the platform
        // title, a space and the format title.
        earnListVO.setImage(MyApplication.URL_BASE + "/images/ad_plat/" + adPlat.getTitle().toLowerCase() + ".png");
        earnListVO.setTitle(TextUtils.isEmpty(title) ? adPlat.getTitle() + " " + adFormat.getTitle() : title);
        earnListVO.setDesc(desc);
        earnListVO.setBtnTxt(btnTxt);
        earnListVO.setDone(done);
        earnListVO.setCallback(getCallback(adPlat, adFormat));
        return earnListVO;
    }

    protected DefaultCallback getCallback(AdPlatEnum adPlat, AdFormatEnum adFormat) {
        return new DefaultCallback() {
            @Override
            public void callback(JSONObject jInfo) {
                // The enums travel as Serializable extras under "adPlat" and "adFormat", the keys
                // AdDetailActivity reads; jInfo is ignored.
                Class rvClass = AdUtil.getRVListActivity(adPlat, adFormat);
                Intent intent = new Intent(new Intent(mContext, rvClass));
                intent.putExtra("adPlat", adPlat);
                intent.putExtra("adFormat", adFormat);
                mContext.startActivity(intent);
            }
        };
    }
}
