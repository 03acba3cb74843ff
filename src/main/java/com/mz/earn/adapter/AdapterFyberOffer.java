/*
 * Shows the offer list in a RecyclerView using item_fyber_list rows, with onBindViewHolder filling
 * a MyHolder from one FyberOffer. A missing low-resolution thumbnail shows default_icon. Otherwise
 * FyberMgr.showImage loads the thumbnail URL with ic_plat_default as both of its drawable
 * arguments. The payout appears twice: on the button through setBtnText and in the points view. A
 * row responds to taps only when its offer carries a DefaultCallback, which is called with null.
 */
package com.mz.earn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.mz.earn.R;
import com.mz.earn.mgr.FyberMgr;
import com.mz.earn.ui.earn.plat.fyber.api.FyberOffer;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.ViewUtils;

import java.util.List;

public class AdapterFyberOffer extends RecyclerView.Adapter<AdapterFyberOffer.MyHolder> implements View.OnClickListener {
    private List<FyberOffer> list;
    private Context context;

    @SuppressWarnings("unused")
    private int viewResourceId;

    public AdapterFyberOffer(Context context, List<FyberOffer> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fyber_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        final FyberOffer t = list.get(position);
        if (t != null) {

            // Setting default_icon when there is no URL also replaces any picture left on a
            // recycled holder.
            if (TextUtils.isEmpty(t.getThumbnaiLowres())) {
                holder.mImage.setImageResource(R.drawable.default_icon);
            } else {
                FyberMgr.showImage(context, t.getThumbnaiLowres(), holder.mImage, R.drawable.ic_plat_default, R.drawable.ic_plat_default);
            }

            if (!TextUtils.isEmpty(t.getComment())) {
                t.getComment();
            }
            t.getRequiredActionsText();

            // The comment text goes to the description view and the teaser to its own view, so the
            // row shows title, teaser and description separately.
            holder.mDesc.setText(t.getComment());
            holder.mTitle.setText(t.getTitle());
            // For a payout of 120 the button gets :RUPEE: +120Paisa and the points view +120; the
            // :RUPEE: marker and the icv_rupee drawable go to ViewUtils.setImageTxt along with the
            // text.
            setBtnText(holder.mBtn, ":RUPEE: +" + t.getPayout() + "Paisa");
            holder.mPoints.setText("+" + t.getPayout());
            holder.mTeaser.setText(t.getTeaser());

            // The callback is fetched again inside onClick, so a tap uses the offer's callback as
            // it is at that moment.
            if (t.getCallback() != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DefaultCallback callback = t.getCallback();
                        if (null != callback) {
                            callback.callback(null);
                        }
                    }
                });
            } else {
                // Clearing the listener stops a recycled row from firing the previous offer's
                // callback.
                holder.itemView.setOnClickListener(null);
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {

    }

    private void setBtnText(TextView tv, CharSequence txt) {
        ViewUtils.setImageTxt(context, tv, txt, ":RUPEE:", R.drawable.icv_rupee);
    }

    /**
     * Caches the row's child views once per inflation so binding does no repeated lookups.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        public ImageView mImage;
        public TextView mTitle;
        public TextView mTeaser;
        public TextView mDesc;
        public TextView mPoints;
        public AppCompatButton mBtn;

        MyHolder(View itemView) {
            super(itemView);

            mImage = itemView.findViewById(R.id.item_fyber_list_simage);
            mTitle = itemView.findViewById(R.id.item_fyber_list_title);
            mTeaser = itemView.findViewById(R.id.item_fyber_list_teaser);
            mDesc = itemView.findViewById(R.id.item_fyber_list_desc);
            mPoints = itemView.findViewById(R.id.item_fyber_list_points);

            mBtn = itemView.findViewById(R.id.item_fyber_list_btn);
        }
    }
}
