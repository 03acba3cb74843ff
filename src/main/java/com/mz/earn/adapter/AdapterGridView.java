/*
 * Base for list and grid adapters backed by a List of items and one layout id. getView gets a
 * holder from ViewHolder.getViewHolder, lets the subclass fill it through convert, and then
 * attaches a click listener to the row view.
 */
package com.mz.earn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mz.earn.ui.task.AdDetailActivity;
import com.mz.earn.vo.ListViewVO;
import com.dravotec.common.mgr.DefaultCallback;

import java.util.List;

/**
 * 继承BaseAdapter的通用Adapter
 */
public abstract class AdapterGridView<T> extends BaseAdapter {

    private List<T> mDatas;
    private int mResLayoutId;
    private Context mContext;

    public AdapterGridView(List<T> pDatas, int pResLayoutId, Context pContext) {
        this.mDatas = pDatas;
        this.mResLayoutId = pResLayoutId;
        this.mContext = pContext;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget never calls getView or getItem on it.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int pPosition) {
        return mDatas != null ? mDatas.get(pPosition) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
        // convert runs before the listeners are set, so a subclass's own click listener on the row
        // view is overwritten afterwards.
        ViewHolder viewHolder = ViewHolder.getViewHolder(mContext, pPosition, mResLayoutId, pConvertView, pParent);
        convert(viewHolder, mDatas.get(pPosition));
        View view = viewHolder.getConvertView();
        // The default click opens AdDetailActivity, without the extras it needs. It is replaced
        // below when the item carries a callback, since a view keeps just one click listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AdDetailActivity.class);
                mContext.startActivity(intent);
            }
        });
        // The cast requires every element to be a ListViewVO; any other T throws
        // ClassCastException here on the first getView.
        ListViewVO item = (ListViewVO) mDatas.get(pPosition);
        if (item.getCallback() != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DefaultCallback callback = item.getCallback();
                    if (null != callback) {
                        callback.callback(null);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Subclasses fill the holder's views from one item; it is called on every getView, including
     * for recycled views.
     */
    public abstract void convert(ViewHolder pViewHolder, T pItem);
}
