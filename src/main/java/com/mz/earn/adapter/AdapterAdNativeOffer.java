/*
 * Shows native ad offers in a RecyclerView, one item_native_list row per AdNativeOfferVO, with
 * onBindViewHolder copying the offer's fields into the views cached by MyHolder. Icon and banner
 * images load through AdMgr.showImage, which gets the same default drawable for both of its
 * drawable arguments. The reward button text goes through setBtnText. A row only responds to taps
 * when its offer holds a DefaultCallback, which is then called with null. The adapter keeps the
 * caller's list reference, so the caller must notify the adapter after changing that list.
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
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.vo.AdNativeOfferVO;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.ViewUtils;

import java.util.List;

public class AdapterAdNativeOffer extends RecyclerView.Adapter<AdapterAdNativeOffer.MyHolder> implements View.OnClickListener {
    private List<AdNativeOfferVO> list;
    private Context context;

    @SuppressWarnings("unused")
    private int viewResourceId;

    public AdapterAdNativeOffer(Context context, List<AdNativeOfferVO> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        final AdNativeOfferVO t = list.get(position);
        if (t != null) {
            // Each image branch either loads the URL or clears the view, so a recycled holder
            // never keeps the previous offer's picture.
            if (!TextUtils.isEmpty(t.getIcon())) {
                AdMgr.showImage(context, t.getIcon(), holder.mIcon, R.drawable.ic_plat_default, R.drawable.ic_plat_default);
            } else {
                holder.mIcon.setImageDrawable(null);
            }

            if (!TextUtils.isEmpty(t.getImage())) {
                AdMgr.showImage(context, t.getImage(), holder.mImage, R.drawable.ic_plat_default, R.drawable.ic_plat_default);
            } else {
                holder.mImage.setImageDrawable(null);
            }

            holder.mTitle.setText(t.getTitle());
            holder.mSubject.setText(t.getSubject());
            holder.mComment.setText(t.getComment());
            holder.mActionTxt.setText(t.getRequiredActionsText());
            holder.mPoints.setText(t.getPayout());
            // Category and sub-category are joined with no separator, so Games and Puzzle show as
            // GamesPuzzle.
            holder.mCategory.setText(t.getCategory() + t.getSubCategory());

            // With a payout of 50 the button receives :RUPEE: +50Paisa, and ViewUtils.setImageTxt
            // is given the :RUPEE: marker and the icv_rupee drawable together with it.
            setBtnText(holder.mBtn, ":RUPEE: +" + t.getPayout() + "Paisa");

            // This replaces the bare payout set a few lines above, so for a payout of 50 the
            // points view ends up showing +50.
            holder.mPoints.setText("+" + t.getPayout());

            // The listener reads the callback again when tapped instead of capturing it now, so it
            // calls whatever callback the offer holds at click time.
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
                // Holders are recycled, so without this reset a row with no callback would still
                // fire the callback of the offer it showed before.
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
     * Finds every child view once, when the row is inflated, so later binds reuse these references
     * instead of searching the view tree again.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        public ImageView mIcon;
        public ImageView mImage;
        public TextView mTitle;
        public TextView mSubject;
        public TextView mComment;
        public TextView mActionTxt;
        public TextView mPoints;
        public TextView mCategory;

        public ImageView mHot;
        public ImageView mPreCategory;
        public AppCompatButton mBtn;

        MyHolder(View appView) {
            super(appView);

            mIcon = appView.findViewById(R.id.item_native_list_icon);
            mImage = appView.findViewById(R.id.item_native_list_image);
            mTitle = appView.findViewById(R.id.item_native_list_title);
            mSubject = appView.findViewById(R.id.item_native_list_subject);
            mComment = appView.findViewById(R.id.item_native_list_comment);
            mActionTxt = appView.findViewById(R.id.item_native_list_actions_txt);
            mPoints = appView.findViewById(R.id.item_native_list_points);
            mCategory = appView.findViewById(R.id.item_native_list_category);

            mHot = appView.findViewById(R.id.item_native_list_hot);
            mPreCategory = appView.findViewById(R.id.item_native_list_precategory);
            mBtn = appView.findViewById(R.id.item_fyber_list_btn);
        }
    }
}
