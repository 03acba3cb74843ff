/*
 * Drives a vertical XRecyclerView list of earn rows backed by listData, which the adapter holds by
 * reference. onCreateView builds the list and adapter, then calls the subclass's getData and
 * refreshes the view. Pull-to-refresh clears the specialId cursor and re-enables moreRecord before
 * calling getData again. Load-more calls getData only while moreRecord is true. For paged data,
 * hasMoreRecord and notifyDataSetChanged share specialId as a cursor: null means the first page,
 * and the last row's id moves it forward. The two create helpers build rows, and ad rows open
 * AdDescriptionActivity when their callback fires.
 */
package com.mz.earn.ui.earn;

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
import com.mz.earn.vo.EarnListVO;
import com.dravotec.common.mgr.DefaultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class FragEarnBase extends BaseFragment {

    protected XRecyclerView mRecyclerView;

    /**
     * This same list instance is handed to the adapter, so subclasses must fill or clear it in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    protected List<EarnListVO> listData;
    protected AdapterRVEarn myAdapter;

    /**
     * Only hasMoreRecord clears this flag, and only a refresh sets it back to true.
     */
    protected boolean moreRecord = true;
    /**
     * A batch shorter than this ends paging: with 5, a batch of 3 sets moreRecord to false.
     */
    protected int pageSize = 5;

    protected String specialId;// 本页数据的最后一条的唯一标示
    /**
     * Called at creation, on every refresh, and on load-more while moreRecord is true.
     * Implementations fill listData and then call notifyDataSetChanged, which ends the refresh and
     * load-more indicators.
     */
    protected abstract void getData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.inc_xrecyclerview, container, false);
        // Set before initView because the layout manager and the adapter are both built with
        // mContext.
        mContext = (BaseActivity) getActivity();
        initView();
        return view;
    }

    private void initView() {
        // The list and adapter must exist first, since getData implementations call
        // notifyDataSetChanged, which uses myAdapter and mRecyclerView.
        initRecyclerView();
        getData();
        notifyDataSetChanged();
    }

    private void initRecyclerView() {
        listData = new ArrayList<>();
        mRecyclerView = view.findViewById(R.id.task_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);


        HashMap<String, Integer> params = new HashMap<>();
        params.put("bottom_decoration", 5);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(params));

        myAdapter = new AdapterRVEarn(mContext, listData);
        mRecyclerView.setAdapter(myAdapter);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // With specialId null, the next hasMoreRecord call treats the response as a first
                // page and clears the old rows.
                specialId = null;
                moreRecord = true;
                getData();
            }

            @Override
            public void onLoadMore() {
                if (moreRecord) {
                    getData();
                } else {
                    // Even with nothing to load, the load-more indicator has to be ended here or
                    // it stays visible.
                    mRecyclerView.loadMoreComplete();
                }
            }
        });

    }

    /**
     * Also ends the pull-to-refresh and load-more states and takes the last row's id as the cursor
     * for the next page. On an empty list the previous specialId is kept.
     */
    public void notifyDataSetChanged() {
        myAdapter.notifyDataSetChanged();
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();

        // The guard keeps an empty list from reading index -1.
        if (listData.size() > 0) {
            specialId = listData.get(listData.size() - 1).getId();
        }
    }

    public void hasMoreRecord(JSONArray jsonArray) {
        // A null cursor means a first page or a refresh, so old rows are dropped and the new batch
        // replaces them instead of being appended.
        if (this.specialId == null) {
            listData.clear();
        }
        // If the last batch holds exactly pageSize items, moreRecord stays true, and one more load
        // returning fewer items ends paging.
        if (jsonArray.length() < this.pageSize) {
            this.moreRecord = false;
        }
    }

    protected EarnListVO create(String image, CharSequence title, String desc, String btnTxt, String done, DefaultCallback callback) {
        EarnListVO entity = new EarnListVO();
        entity.setImage(image);
        entity.setTitle(title);
        entity.setDesc(desc);
        entity.setBtnTxt(btnTxt);
        entity.setDone(done);
        entity.setCallback(callback);
        return entity;
    }

    protected EarnListVO create(AdPlatEnum adPlat, AdFormatEnum adFormat, String listTitle, String listDesc, String listBtn, String listDone) {
        EarnListVO entity = new EarnListVO();
        // The icon URL is built from the platform title in lower case; a title "Abc" gives
        // URL_BASE + "/images/ad_plat/abc.png".
        entity.setImage(MyApplication.URL_BASE + "/images/ad_plat/" + adPlat.getTitle().toLowerCase() + ".png");
        // A null or empty listTitle falls back to the platform and format titles joined by a
        // space.
        entity.setTitle(TextUtils.isEmpty(listTitle) ? adPlat.getTitle() + " " + adFormat.getTitle() : listTitle);
        entity.setDesc(listDesc);
        entity.setBtnTxt(listBtn);
        entity.setDone(listDone);
        entity.setCallback(getCallback(adPlat, adFormat));
        return entity;
    }

    /**
     * The JSON argument is ignored; both enums travel as intent extras so that
     * AdDescriptionActivity knows which platform and format were tapped.
     */
    protected DefaultCallback getCallback(final AdPlatEnum adPlat, final AdFormatEnum adFormat) {
        return new DefaultCallback() {
            @Override
            public void callback(JSONObject json) {
                Intent intent = new Intent(mContext, AdDescriptionActivity.class);
                intent.putExtra("adPlat", adPlat);
                intent.putExtra("adFormat", adFormat);
                mContext.startActivity(intent);
            }
        };
    }

}
