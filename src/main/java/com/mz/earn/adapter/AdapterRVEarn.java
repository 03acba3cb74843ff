/*
 * Shows earning tasks in a RecyclerView, one item_earn_list row per EarnListVO, through
 * onBindViewHolder and the MyHolder view cache. Row position decides the look: position % 3 picks
 * the hot icon for the title and position % 2 picks a solid or hollow button. Images load through
 * EarnAdMgr.showImage, and rows respond to taps only when the item has a DefaultCallback. getIcon
 * resolves a drawable by name from the app's resources.
 */
package com.mz.earn.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.mgr.EarnAdMgr;
import com.mz.earn.vo.EarnListVO;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.StringUtil;
import com.dravotec.common.utils.ViewUtils;

import java.util.List;

public class AdapterRVEarn extends RecyclerView.Adapter<AdapterRVEarn.MyHolder> implements View.OnClickListener {
    private List<EarnListVO> list;
    private Context context;

    @SuppressWarnings("unused")
    private int viewResourceId;

    public AdapterRVEarn(Context context, List<EarnListVO> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_earn_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        final EarnListVO t = list.get(position);
        if (t != null) {

            // With no image URL the view gets default_icon, which also clears a recycled row's
            // picture.
            if (TextUtils.isEmpty(t.getImage())) {
                holder.mImage.setImageResource(R.drawable.default_icon);
            } else {
                EarnAdMgr.showImage(context, t.getImage(), holder.mImage, R.drawable.ic_plat_default, R.drawable.ic_plat_default);
            }
            // getDesc must not return null, because toString is called on it before the blank
            // check; a blank description hides the view entirely.
            if (StringUtil.isBlank(t.getDesc().toString())) {
                holder.mDesc.setVisibility(View.GONE);
            } else {
                holder.mDesc.setVisibility(View.VISIBLE);
                holder.mDesc.setText(t.getDesc());
            }
            holder.mTitle.setText(t.getTitle());
            holder.mDone.setText(t.getDone());
            setBtnText(holder.mBtn, t.getBtnTxt());
            // This call comes after the plain setText, so its output is what the title finally
            // shows. Index 1, which means positions 1, 4, 7 and so on, gets the green hot icon,
            // and every other position gets the orange one.
            setTitleText(holder.mTitle, t.getTitle(), position % 3);
            // Even positions get the solid orange button with white text, and odd positions the
            // hollow one with orange text, so rows 0, 1, 2 alternate solid, hollow, solid.
            if (position % 2 == 0) {
                holder.mBtn.setBackgroundResource(R.drawable.selector_comm_btn_orange_circle_solid);
                holder.mBtn.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.mBtn.setBackgroundResource(R.drawable.selector_comm_btn_orange_circle_hollow);
                holder.mBtn.setTextColor(context.getResources().getColor(R.color.main_orange));
            }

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
                // Resetting the listener keeps a recycled row from firing an earlier item's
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

    /**
     * An empty name falls back to ic_launcher. The name becomes a fully qualified id such as
     * com.mz.earn:drawable/ic_launcher, so the type and package arguments to getIdentifier can be
     * null.
     */
    private Drawable getIcon(String iconName) {
        if (TextUtils.isEmpty(iconName)) {
            iconName = "ic_launcher";
        }

        Resources resources = MyApplication.getAppResource();
        String packageName = MyApplication.getApplication().getPackageName();
        String resName = packageName + ":drawable/" + iconName;
        int resid = resources.getIdentifier(resName, null, null);
        // getIdentifier returns 0 when no drawable of that name exists, and the method then
        // returns null.
        if (resid > 0) {
            return resources.getDrawable(resid);
        }
        return null;
    }

    private void setBtnText(TextView tv, CharSequence txt) {
        ViewUtils.setImageTxt(context, tv, txt, ":RUPEE:", R.drawable.icv_rupee);
    }

    /**
     * Index 1 chooses ic_hot_green and any other value ic_hot_orange; both are passed to
     * ViewUtils.setHtmlText along with icv_rupee.
     */
    private void setTitleText(TextView tv, CharSequence txt, int index) {
        int resId = (index == 1) ? R.drawable.ic_hot_green : R.drawable.ic_hot_orange;
        ViewUtils.setHtmlText(context, tv, txt, R.drawable.icv_rupee, resId);
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        public ImageView mImage;
        public TextView mDesc;
        public TextView mTitle;
        public TextView mDone;
        public Button mBtn;

        MyHolder(View itemView) {
            super(itemView);

            mImage = itemView.findViewById(R.id.item_earn_list_image);
            mDesc = itemView.findViewById(R.id.item_earn_list_desc);
            mTitle = itemView.findViewById(R.id.item_earn_list_title);
            mDone = itemView.findViewById(R.id.item_earn_list_done);
            mBtn = itemView.findViewById(R.id.item_earn_list_btn);
        }
    }
}
