/*
 * Shows a leaderboard in which showField decides what the two value columns hold. Row 0 is
 * highlighted, and rows 1 to 3 get a medal image beside the first value. onBindViewHolder numbers
 * each row from its position, fills the columns, applies the position styling and attaches the
 * entry's optional callback. setDrawableColor tints a text view's background and does not use the
 * list. MyHolder caches the four views of each row.
 */
package com.mz.earn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.mz.earn.R;
import com.mz.earn.vo.RankingListVO;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.FormatUtil;

import java.util.List;

public class AdapterRVRanking extends RecyclerView.Adapter<AdapterRVRanking.MyHolder> {
    private static final String TAG = "Adapter";
    private static int [] colors = new int[]{R.color.blue_tilte,
            R.color.lime,
            R.color.gold,
            R.color.rosybrown,
            R.color.palegreen,
            R.color.lightskyblue,
            R.color.turquoise,
            R.color.teal,
            R.color.link,
            R.color.slateblue};

    private List<RankingListVO> list;
    private Context context;
    /**
     * showField picks the columns: 1 shows income and share, 2 invites and income, 3 tasks and
     * income, and 4 share and income. Amounts go through the formatter. For any other value,
     * neither column is set during bind.
     */
    private int showField;

    public AdapterRVRanking(Context context, List<RankingListVO> list, int showField){
        this.list = list;
        this.context = context;
        this.showField = showField;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ranking_list, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        final RankingListVO t = list.get(position);
        if(t != null) {
            // The displayed rank is the position plus one, so position 2 shows "3".
            holder.mIndex.setText(""+(position+1));
            holder.mName.setText(t.getUserName());
            if(showField == 1){
                holder.mEarn.setText(FormatUtil.formatAmount(t.getIncome().toString()));
                holder.mBonus.setText(FormatUtil.formatAmount(t.getShare().toString()));
            }else if(showField == 2){
                holder.mEarn.setText(t.getInvites());
                holder.mBonus.setText(FormatUtil.formatAmount(t.getIncome().toString()));
            }else if(showField == 3){
                holder.mEarn.setText(t.getTasks());
                holder.mBonus.setText(FormatUtil.formatAmount(t.getIncome().toString()));
            }else if(showField == 4){
                holder.mEarn.setText(FormatUtil.formatAmount(t.getShare().toString()));
                holder.mBonus.setText(FormatUtil.formatAmount(t.getIncome().toString()));
            }

            // Position 0 gets the highlight badge and a blue name color. Every other row clears
            // the badge and resets the color, because the holder may have shown row 0 before.
            if(position == 0){
                holder.mIndex.setBackgroundResource(R.drawable.ic_rank_index_me);
                holder.mName.setTextColor(Color.parseColor("#1a44ca"));
            }else{
                holder.mIndex.setBackground(null);
                holder.mName.setTextColor(Color.parseColor("#ff666666"));
            }
            // setCompoundDrawables draws nothing unless bounds are set first. These bounds are
            // 64x96 raw pixels, not dp, and the image sits to the right of the earn text. Reset
            // first because holders are reused.
            holder.mEarn.setCompoundDrawables(null, null, null, null);
            // At most one of these three checks matches, so no more than one medal replaces the
            // empty drawables set above. Rows from position 4 on keep no image.
            if(position == 1) {
                Drawable img = context.getResources().getDrawable(R.drawable.top_three_1);
                img.setBounds(0, 0, 64, 96);
                holder.mEarn.setCompoundDrawables(null, null, img, null);
            }
            if(position == 2) {
                Drawable img = context.getResources().getDrawable(R.drawable.top_three_2);
                img.setBounds(0, 0, 64, 96);
                holder.mEarn.setCompoundDrawables(null, null, img, null);
            }
            if(position == 3) {
                Drawable img = context.getResources().getDrawable(R.drawable.top_three_3);
                img.setBounds(0, 0, 64, 96);
                holder.mEarn.setCompoundDrawables(null, null, img, null);
            }

            // Without a callback, the listener is removed so a recycled row does nothing on click.
            // With one, the callback is invoked with null.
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

    /**
     * Applies a SRC_IN PorterDuff filter to the view's background, so the drawable keeps its shape
     * and transparency while every visible pixel takes the given color. The argument is a resolved
     * ARGB color value, not a color resource id. Nothing happens when the view has no background.
     */
    public  void  setDrawableColor(AppCompatTextView view, int color) {
        Drawable drawable = view.getBackground();
        if (drawable != null)
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    //自定义ViewHolder，用来缓存item视图
    static class MyHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView mIndex;
        public TextView mName;
        public TextView mEarn;
        public TextView mBonus;

        /**
         * The views are looked up once for each inflated row and reused on every later bind.
         */
        MyHolder(View itemView) {
            super(itemView);
            mIndex = itemView.findViewById(R.id.item_ranking_list_index);
            mName = itemView.findViewById(R.id.item_ranking_list_name);
            mEarn = itemView.findViewById(R.id.item_ranking_list_earn);
            mBonus = itemView.findViewById(R.id.item_ranking_list_bonus);
        }
    }
}
