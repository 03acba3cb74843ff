/*
 * Binds each RecordListVO-derived item to one row: the date formatted with getDatePattern, the
 * title, an optional description and a tap handler taken from the item's callback. Subclasses
 * change only the date pattern, as AdapterRVTimeAxisDetail does when it adds the time. The adapter
 * reads the list it was given, so a caller that edits that list must notify the adapter itself.
 */
package com.mz.earn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mz.earn.R;
import com.mz.earn.vo.RecordListVO;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.FormatUtil;

import java.util.Date;
import java.util.List;

/**
 * Time-axis rows: a marker on a vertical line, then the row's date, title and description. A tap
 * runs the row's callback.
 */
public class AdapterRVTimeAxis<T extends RecordListVO> extends RecyclerView.Adapter<AdapterRVTimeAxis.MyHolder> {
    protected List<T> list;
    protected Context context;

    public AdapterRVTimeAxis(Context context, List<T> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * Date pattern of the row's date: one row per day here.
     */
    protected String getDatePattern() {
        return "yyyy-MM-dd";
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rv_time_axis, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // A null entry binds nothing, so the row keeps whatever its recycled holder last showed.
        final T t = list.get(position);
        if (t != null) {
            // getDate is taken as epoch milliseconds; a value of 0 means no date and leaves the
            // text empty instead of formatting the epoch.
            holder.mDate.setText(t.getDate() == 0 ? "" : FormatUtil.formatDate(new Date(t.getDate()), getDatePattern()));
            holder.mTitle.setText(t.getTitle());
            // VISIBLE is set again in the other branch because a recycled holder may have been
            // hidden for an earlier row.
            if (t.getDesc() == null) {
                holder.mDesc.setVisibility(View.GONE);
            } else {
                holder.mDesc.setVisibility(View.VISIBLE);
                holder.mDesc.setText(t.getDesc());
            }
            // A new listener on each bind captures this row's item; the callback is run with null.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DefaultCallback callback = t.getCallback();
                    if (callback != null) {
                        callback.callback(null);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        public TextView mDate;
        public TextView mTitle;
        public TextView mDesc;

        MyHolder(View itemView) {
            super(itemView);
            mDate = itemView.findViewById(R.id.item_rv_time_axis_date);
            mTitle = itemView.findViewById(R.id.item_rv_time_axis_title);
            mDesc = itemView.findViewById(R.id.item_rv_time_axis_desc);
        }
    }
}
