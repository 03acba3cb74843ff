/*
 * Lists bank cards in an adapter view, reusing recycled rows and caching their child views in a
 * ViewHolder stored as the view's tag.
 */
package com.mz.earn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.earn.R;
import com.mz.earn.vo.BankCardVO;

import java.util.List;

/**
 * getCount, getItem and getView all read the list field, so the adapter follows that list rather
 * than the copy held by ArrayAdapter.
 */
public class AdapterLVBankList extends ArrayAdapter {
    private List<BankCardVO> list;
    private Context mContext;

    public AdapterLVBankList(Context context, List list) {
        super(context, R.layout.item_bank_list, list);
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public BankCardVO getItem(int position) {
        // Any position outside 0 to size-1, or a null or empty list, gives null instead of
        // throwing.
        return (list != null && list.size() > 0 && position >= 0 && position < list.size()) ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public ImageView mImage;
        public TextView mName;
        public TextView mNumber;

        public ViewHolder(View itemView) {
            mImage = itemView.findViewById(R.id.bank_list_image);
            mName = itemView.findViewById(R.id.bank_list_name);
            mNumber = itemView.findViewById(R.id.bank_list_num);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView;
        // Unlike getItem, this reads the list without a bounds check, so the position must be
        // valid and the list non-null.
        BankCardVO card = list.get(position);

        if (item == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            item = inflater.inflate(R.layout.item_bank_list, parent, false);
        }
        // A recycled row already carries its holder in the tag, and only newly inflated rows build
        // and store one.
        ViewHolder holder = (ViewHolder) item.getTag();
        if (holder == null) {
            holder = new ViewHolder(item);
            item.setTag(holder);
        }
        // Only the account holder name and card number are written; the holder's image view is
        // left as the layout provides it.
        if (card != null) {
            holder.mName.setText(card.getUserName());
            holder.mNumber.setText(card.getBankNum());
        }

        return item;
    }

}
