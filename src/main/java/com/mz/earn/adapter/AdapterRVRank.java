/*
 * Shows a ranking list in which row 0 is a highlighted entry and rows 1 to 3 show medal images
 * instead of numbers. onBindViewHolder chooses the index text and formats the score according to
 * showField. It then styles the index badge and the name by position and attaches the entry's
 * optional callback. MyHolder caches the three views of each inflated row.
 */
package com.mz.earn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.mz.earn.R;
import com.mz.earn.util.MzUIUtil;
import com.mz.earn.vo.RankDataVO;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.FormatUtil;

import java.util.List;

public class AdapterRVRank extends RecyclerView.Adapter<AdapterRVRank.MyHolder> {
    private static final String TAG = "AdapterRVRank";
    private List<RankDataVO> list;
    private Context context;
    /**
     * A value of 1 sends the score through the amount formatter; any other value shows the score
     * as returned.
     */
    private int showField;

    public AdapterRVRank(Context context, List<RankDataVO> list, int showField){
        this.list = list;
        this.context = context;
        this.showField = showField;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rankdata_list, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        final RankDataVO t = list.get(position);
        if(t != null) {
            // A missing index falls back to the one-based position, so a null index at position 4
            // shows "5". An index of "-1" is shown as "N".
            if (t.getIndex() == null) {
                holder.mIndex.setText("" + (position + 1));
            }else if("-1".equals(t.getIndex())){
                holder.mIndex.setText("N");
            }else {
                holder.mIndex.setText(t.getIndex());
            }

            holder.mName.setText(t.getMemberId());
            if(showField == 1){
                holder.mScore.setText(FormatUtil.formatAmount(t.getScore().toString()));
            }else {
                holder.mScore.setText(t.getScore());
            }

            // A row also gets the highlight when its index string matches row 0's. A null index
            // becomes the text "null" here, so it matches only if row 0's index is that same
            // string. Any exception during the lookup is ignored and leaves isMe false.
            boolean isMe = false;
            try{
                RankDataVO myVO = list.get(0);
                if(myVO != null){
                    isMe = (""+t.getIndex()).equals(myVO.getIndex());
                }
            }catch (Exception e){}
            // Both branches set the badge background and the name color, because a recycled holder
            // may still carry the other style.
            if(position == 0 || isMe){
                holder.mIndex.setBackgroundResource(R.drawable.ic_rank_index_me);
                holder.mName.setTextColor(context.getResources().getColor(R.color.mz_btn_normal));
            }else{
                holder.mName.setTextColor(Color.parseColor("#ff666666"));
                holder.mIndex.setBackgroundResource(R.drawable.ic_rank_index);
            }

            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mIndex.getLayoutParams();
            // Positions 1 to 3 get a narrower 24x32 dp badge with its text cleared, leaving room
            // for the medal image. Every other position gets a 32x32 dp badge that keeps its index
            // text. The size is set again on each bind because holders are reused.
            if(position < 4 && position > 0) {
                layoutParams.width = MzUIUtil.dip2px(context, 24);
                layoutParams.height = MzUIUtil.dip2px(context, 32);
                holder.mIndex.setLayoutParams(layoutParams);
                holder.mIndex.setText(null);
            }else{
                layoutParams.width = MzUIUtil.dip2px(context, 32);
                layoutParams.height = MzUIUtil.dip2px(context, 32);
                holder.mIndex.setLayoutParams(layoutParams);
            }
            // These run after the highlight step, so at positions 1 to 3 the medal replaces the
            // badge background even for an entry that matched row 0. That entry's name keeps the
            // highlight color.
            if(position == 1) {
                holder.mIndex.setBackgroundResource(R.drawable.top_three_1);
            }
            if(position == 2) {
                holder.mIndex.setBackgroundResource(R.drawable.top_three_2);
            }
            if(position == 3) {
                holder.mIndex.setBackgroundResource(R.drawable.top_three_3);
            }

            // The listener is cleared when there is no callback, so a reused row cannot fire an
            // earlier row's callback. The callback receives null.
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

    static class MyHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView mIndex;
        public TextView mName;
        public TextView mScore;

        MyHolder(View itemView) {
            super(itemView);
            mIndex = itemView.findViewById(R.id.item_rankdata_list_index);
            mName = itemView.findViewById(R.id.item_rankdata_list_name);
            mScore = itemView.findViewById(R.id.item_rankdata_list_score);
        }
    }
}
