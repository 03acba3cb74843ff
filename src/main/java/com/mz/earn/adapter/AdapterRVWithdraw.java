/*
 * Binds OrderVO items to withdraw rows: the amount with the rupee sign, the insert time in
 * FormatUtil's default pattern, and the transfer status as given. The adapter keeps the caller's
 * list, so the caller must notify it after any change.
 */
package com.mz.earn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mz.earn.R;
import com.mz.earn.vo.OrderVO;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.FormatUtil;

import java.util.Date;
import java.util.List;

/**
 * Withdraw history rows: amount, order time and transfer status, shown the way the withdraw detail
 * screen shows them. A tap runs the order's callback (which opens that detail screen).
 */
public class AdapterRVWithdraw extends RecyclerView.Adapter<AdapterRVWithdraw.MyHolder> {
    private List<OrderVO> list;
    private Context context;

    public AdapterRVWithdraw(Context context, List<OrderVO> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rv_withdraw, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // A null entry binds nothing; the recycled row keeps its earlier text and listener.
        final OrderVO t = list.get(position);
        if (t != null) {
            // createByJSON leaves a missing amount as "", which formatRealAmount cannot parse.
            holder.mAmount.setText(TextUtils.isEmpty(t.getAmount()) ? "" : "₹" + FormatUtil.formatRealAmount(t.getAmount()));
            Long insertTime = t.getInsertTime();
            // insertTime is a boxed Long. Testing for null first stops insertTime == 0 from
            // unboxing null and throwing; null and 0 both leave the time blank.
            holder.mTime.setText(insertTime == null || insertTime == 0 ? "" : FormatUtil.formatDate(new Date(insertTime)));
            // The status text is shown with no mapping.
            holder.mStatus.setText(t.getTransStatus());
            // The listener is set on every bind so it refers to this row's order, not one from an
            // earlier use of the holder; the callback gets null.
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
        // One row per element, nulls included.
        return list.size();
    }

    /**
     * Finds the three text views once per inflated row.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        public TextView mAmount;
        public TextView mTime;
        public TextView mStatus;

        MyHolder(View itemView) {
            super(itemView);
            mAmount = itemView.findViewById(R.id.item_rv_withdraw_amount);
            mTime = itemView.findViewById(R.id.item_rv_withdraw_time);
            mStatus = itemView.findViewById(R.id.item_rv_withdraw_status);
        }
    }
}
