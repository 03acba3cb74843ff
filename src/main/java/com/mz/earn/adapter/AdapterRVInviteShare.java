/*
 * Binds invite and share statistics into a RecyclerView, one item_invite_share_list row per
 * UserStatVO. onCreateViewHolder inflates a row, and MyHolder looks up its five text views once.
 * onBindViewHolder then fills those views from the entry at that position and wires the entry's
 * optional click callback. The adapter keeps the list it was given and reads it on every bind and
 * count, so the caller must notify the adapter after changing that list.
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
import com.mz.earn.vo.UserStatVO;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.DateUtil;
import com.dravotec.common.utils.FormatUtil;

import java.util.List;

public class AdapterRVInviteShare extends RecyclerView.Adapter<AdapterRVInviteShare.MyHolder> {
    private static final String TAG = "AdapterRVRank";
    private List<UserStatVO> list;
    private Context context;

    public AdapterRVInviteShare(Context context, List<UserStatVO> list){
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_invite_share_list, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // A null entry leaves the holder's views as they were last bound.
        final UserStatVO t = list.get(position);
        if(t != null) {
            // Stat type 2 uses the month and two-digit year pattern, and any other type uses day
            // and month, so one list can mix monthly and daily rows.
            if(t.getStatType() == 2){
                holder.mDate.setText(DateUtil.time2String(t.getStatDate(), "MM/yy"));
            }else{
                holder.mDate.setText(DateUtil.time2String(t.getStatDate(), "dd/MM"));
            }
            holder.mStatInvite.setText(t.getStatInvite());
            holder.mThisLowerUser.setText(t.getThisLowerUser());
            holder.mThisInvite.setText(t.getThisInvite());
            // Only the lower-level share column goes through the amount formatter; the other three
            // values are set as the getters return them.
            holder.mThisLowerShare.setText(FormatUtil.formatAmount(t.getThisLowerShare()));

            // Holders are reused across rows, so the listener is cleared when the entry has no
            // callback. Otherwise a click could fire the callback of a row bound earlier.
            if (t.getCallback() != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DefaultCallback callback = t.getCallback();
                        if (callback != null) {
                            // The callback receives null, not the row's entry or position.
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

    //自定义ViewHolder，用来缓存item视图
    static class MyHolder extends RecyclerView.ViewHolder {
        public TextView mDate;
        public TextView mStatInvite;
        public TextView mThisLowerUser;
        public TextView mThisInvite;
        public TextView mThisLowerShare;

        /**
         * The views are found once for each inflated row, so later binds only set their values.
         */
        MyHolder(View itemView) {
            super(itemView);
            mDate = itemView.findViewById(R.id.item_invite_share_date);
            mStatInvite = itemView.findViewById(R.id.item_invite_share_stat_invite);
            mThisLowerUser = itemView.findViewById(R.id.item_invite_share_this_loweruser);
            mThisInvite = itemView.findViewById(R.id.item_invite_share_this_invite);
            mThisLowerShare = itemView.findViewById(R.id.item_invite_share_this_lowershare);
        }
    }

}
