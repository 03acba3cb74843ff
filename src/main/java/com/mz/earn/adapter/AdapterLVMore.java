/*
 * Shows menu entries in an adapter view, each with an icon background, a title and an optional
 * count badge. Rows are recycled through convertView, and their child views are cached in a
 * ViewHolder kept in the view tag. changeDataList swaps in a new list and redraws.
 */
package com.mz.earn.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.mz.earn.R;
import com.mz.earn.vo.ListViewVO;
import com.dravotec.common.utils.Trace;

import java.util.List;

public class AdapterLVMore extends ArrayAdapter {
    private List<ListViewVO> list;
    private Context mContext;
    private int layoutResId;

    public AdapterLVMore(Context context, int resource, List list) {
        super(context, resource, list);
        this.list = list;
        this.mContext = context;
        this.layoutResId = resource;
    }

    /**
     * These are color resource ids, not color values; they would need resolving before being
     * passed to setDrawableColor.
     */
    private static int[] colors = {R.color.blue_tilte, R.color.gold, R.color.rosybrown, R.color.palegreen, R.color.lightskyblue, R.color.turquoise, R.color.teal, R.color.link, R.color.slateblue};

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Only the field is replaced, not ArrayAdapter's own list, which is why getCount, getItem and
     * getView are all overridden to read this field.
     */
    public void changeDataList(List<ListViewVO> listVOS) {
        this.list = listVOS;
        notifyDataSetChanged();
    }

    @Override
    public ListViewVO getItem(int position) {
        // Returns null for a null or empty list or an out-of-range position instead of throwing.
        return (list != null && list.size() > 0 && position >= 0 && position < list.size()) ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public AppCompatTextView mIcon;
        public TextView mTitle;
        public LinearLayout mTipsLl;
        public TextView mTips;

        public ViewHolder(View itemView) {
            mIcon = itemView.findViewById(R.id.item_more_list_image);
            mTitle = itemView.findViewById(R.id.item_more_list_txt);
            mTipsLl = itemView.findViewById(R.id.item_more_list_tips_ll);
            mTips = itemView.findViewById(R.id.item_more_list_tips);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Trace.d("MyAdapter", "Position:" + position + "---" + String.valueOf(System.currentTimeMillis()));
        View item = convertView;
        // Unlike getItem, this access has no bounds check, so the position must be within the
        // current list.
        ListViewVO entry = list.get(position);

        if (item != null) {
            Trace.d("MyAdapter", "history");
        } else {
            Trace.d("MyAdapter", "nw .................................");
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            item = inflater.inflate(layoutResId, parent, false);
        }
        // A recycled row reuses the holder stored in its tag, and a fresh row creates one and
        // stores it.
        ViewHolder holder = (ViewHolder) item.getTag();
        if (holder == null) {
            holder = new ViewHolder(item);
            item.setTag(holder);
        }
        if (entry != null) {
            holder.mIcon.setBackgroundResource(entry.getImage());
            // A count of 0 or less hides the badge; a count of 3 shows it with the text 3. Both
            // branches set visibility, so a recycled row never keeps an old badge.
            if (entry.getTipsCount() < 1) {
                holder.mTipsLl.setVisibility(View.GONE);
            } else {
                holder.mTipsLl.setVisibility(View.VISIBLE);
                holder.mTips.setText(entry.getTipsCount() + "");
            }

            holder.mTitle.setText(entry.getTitle());
        }

        return item;
    }


    /**
     * The color must be a resolved ARGB value. SRC_IN keeps the drawable's shape and paints it
     * with that color, and a view with no background is left unchanged.
     */
    public void setDrawableColor(AppCompatTextView view, int color) {
        Drawable drawable = view.getBackground();
        if (null != drawable) {
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }
}
