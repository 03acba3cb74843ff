/*
 * Lists invited friends in a RecyclerView, one item_invite_friends_list row per UserStatVO,
 * showing member id, user name, registration date and a formatted share amount. The type given to
 * the constructor decides which share field appears. A row responds to taps only when its entry
 * carries a DefaultCallback.
 */
package com.mz.earn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mz.earn.R;
import com.mz.earn.vo.UserStatVO;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.DateUtil;
import com.dravotec.common.utils.FormatUtil;

import java.util.List;

public class AdapterRVInviteFriends extends RecyclerView.Adapter<AdapterRVInviteFriends.MyHolder> {
    private static final String TAG = "AdapterRVRank";

    private List<UserStatVO> list;
    private Context context;
    /**
     * Fixed for the adapter's lifetime; a different type needs a new adapter.
     */
    private int type;

    public AdapterRVInviteFriends(Context context, List<UserStatVO> list, int type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_friends_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        final UserStatVO t = list.get(position);
        if (t != null) {

            // setText is called with whatever getMemberId returns. If that is an int rather than
            // text, TextView treats it as a string resource id.
            holder.mMemberId.setText(t.getMemberId());
            holder.mUserName.setText(t.getUserName());

            // type 3 shows the accumulated share, other types the current one
            if (type == 3) {
                holder.mStatLowerShare.setText(FormatUtil.formatAmount(t.getStatLowerShare()));
            } else {
                holder.mStatLowerShare.setText(FormatUtil.formatAmount(t.getThisLowerShare()));
            }

            // getRegDate must not be null, since longValue is called on it before the date is
            // formatted.
            String dateStr = DateUtil.time2DMY(t.getRegDate().longValue());
            holder.mRegDate.setText(dateStr);

            // The callback is read again when tapped, and the else branch clears the listener so
            // recycled rows do not keep an old callback.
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
                holder.itemView.setOnClickListener(null);
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four text views once per inflated row.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        public TextView mUserName;
        public TextView mMemberId;
        public TextView mRegDate;
        public TextView mStatLowerShare;

        MyHolder(View itemView) {
            super(itemView);

            mUserName = itemView.findViewById(R.id.item_invite_friends_username);
            mMemberId = itemView.findViewById(R.id.item_invite_friends_memberid);
            mRegDate = itemView.findViewById(R.id.item_invite_friends_regdate);
            mStatLowerShare = itemView.findViewById(R.id.item_invite_friends_stat_lowershare);
        }
    }
}
