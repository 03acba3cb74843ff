/*
 * Shows message records in a RecyclerView, one item_messages_list row per RecordListVO. Each bind
 * hides the description or the right-hand info when there is nothing to show, sets the title, and
 * attaches the entry's optional callback to the whole row. MyHolder caches the row's views after
 * inflation, so binding only sets their values. The list is held by reference, so the caller must
 * notify the adapter after changing it.
 */
package com.mz.earn.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.vo.RecordListVO;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.StringUtil;

import java.util.List;

public class AdapterRVMessages extends RecyclerView.Adapter<AdapterRVMessages.MyHolder> implements View.OnClickListener {
    private List<RecordListVO> list;
    private Context context;

    public AdapterRVMessages(Context context, List<RecordListVO> list){
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_messages_list, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final RecordListVO t = list.get(position);
        // A null entry is skipped, and the holder keeps what it showed before.
        if(t != null) {
            // Visibility is set in both branches because a reused holder may come from a row whose
            // description was hidden.
            if (t.getDesc() == null) {
                holder.mDesc.setVisibility(View.GONE);
            }else {
                holder.mDesc.setVisibility(View.VISIBLE);
                holder.mDesc.setText(t.getDesc());
            }

            // Right info counts as empty when it is null or blank after toString. Text made only
            // of whitespace therefore also hides the view.
            if (t.getRightInfo() == null || StringUtil.isBlank(t.getRightInfo().toString())) {
                holder.mInfo.setVisibility(View.GONE);
            }else {
                holder.mInfo.setVisibility(View.VISIBLE);
                holder.mInfo.setText(t.getRightInfo());
            }
            // The title is set on every bind, even when it is null.
            holder.mTitle.setText(t.getTitle());

            // Clearing the listener when there is no callback stops a recycled row from firing a
            // previous row's callback. The callback itself is invoked with null.
            if (t.getCallback() != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DefaultCallback callback = t.getCallback();
                        if (callback != null) {
                            callback.callback(null);
                        }
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private Drawable getIcon(String name){
        Resources res = MyApplication.getAppResource();
        int resID = res.getIdentifier(MyApplication.getApplication().getPackageName() + ":drawable/" + name, null, null);
        if(resID > 0){
            return res.getDrawable(resID);
        }else{
            return null;
        }
    }

    @Override
    public void onClick(View v) {
    }

    //自定义ViewHolder，用来缓存item视图
    static class MyHolder extends RecyclerView.ViewHolder {
        public ImageView mIcon;
        public TextView mDesc;
        public TextView mTitle;
        public TextView mInfo;

        /**
         * Each view is looked up once for each inflated row and reused on every later bind of that
         * holder.
         */
        MyHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.item_task_list_logo);
            mDesc = itemView.findViewById(R.id.item_task_list_desc);
            mTitle = itemView.findViewById(R.id.item_task_list_title);
            mInfo = itemView.findViewById(R.id.item_task_list_rightinfo);
        }
    }

}
