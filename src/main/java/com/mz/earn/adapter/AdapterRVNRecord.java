/*
 * Lists earning records as total, month, daily and detail rows, and lets a month or daily row
 * expand into a child fragment with the next level of detail. onBindViewHolder fills the text
 * columns and gives the row's FrameLayout a view id from createPosId. When the entry is open, it
 * calls addFragment, which adds the fragment through the activity's support fragment manager.
 * Clicking a row's container runs setOpen, which updates the open flags in the shared list and
 * rebinds every row. The adapter holds the caller's list, so open flags set here are visible to
 * the caller.
 */
package com.mz.earn.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.mz.earn.BaseActivity;
import com.mz.earn.R;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.record.record.FragItemDaily;
import com.mz.earn.ui.record.record.FragItemDetail;
import com.mz.earn.vo.NRecordVO;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.FormatUtil;
import com.dravotec.common.utils.MyValidator;
import com.dravotec.common.utils.ViewUtils;

import java.util.List;

public class AdapterRVNRecord extends RecyclerView.Adapter<AdapterRVNRecord.MyHolder> implements View.OnClickListener {
    private List<NRecordVO> list;
    /**
     * The context is a BaseActivity because child fragments are added and removed through its
     * support fragment manager.
     */
    private BaseActivity context;

    public AdapterRVNRecord(BaseActivity context, List<NRecordVO> list){
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_nrecord_list, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final NRecordVO t = list.get(position);
        if(t != null) {
            // The settled and unsettled texts set here may be replaced further down, where a
            // detail row puts an image into one of the two columns.
            holder.mDate.setText(t.getDate());
            holder.mTask.setText(t.getTasks());
            holder.mSettled.setText(t.getSettled());
            holder.mUnSettled.setText(t.getUnsettled());
            holder.mReward.setText(FormatUtil.formatAmount(t.getReward()));

            // The fragment transaction targets the frame by view id, so each row needs its own id.
            // Rows with the same ad format and date get the same id. A reused holder's frame still
            // hosts the child fragment of the row it showed before, which is removed.
            if (holder.mFrame.getChildCount() > 0 && holder.mFrame.getId() != createPosId(t)) {
                // FragmentManager.findFragment returns the fragment that owns the given view, here
                // the root view of the child fragment that an earlier bind placed in this frame.
                Fragment old = FragmentManager.findFragment(holder.mFrame.getChildAt(0));
                // The views are cleared right away, while the removal only commits later. This way
                // the frame is already empty when addFragment checks its child count, so a
                // fragment for the new row can be added.
                holder.mFrame.removeAllViews();
                context.getSupportFragmentManager().beginTransaction().remove(old).commitAllowingStateLoss();
            }
            // The id must be set before addFragment runs, because the transaction adds the
            // fragment into the container with this id.
            holder.mFrame.setId(createPosId(t));
            // Closing a row only hides the frame; it keeps its id and any fragment already inside
            // it.
            if(t.isOpen()){
                addFragment(holder, t);
                holder.mFrame.setVisibility(View.VISIBLE);
            }else{
                holder.mFrame.setVisibility(View.GONE);
            }
            Log.i("TAG--", holder.mFrame.getId() + "--" + t.getDate() + "--" + t.isOpen());
            // The more icon is hidden first and shown again only for month and daily rows, the two
            // kinds that addFragment can expand.
            holder.mMore.setVisibility(View.GONE);
            if ("TOTAL".equals(t.getStatType())) {
                holder.mContainer.setBackgroundResource(R.color.mz_record_total);
            } else if("MONTH".equals(t.getStatType())){
                holder.mContainer.setBackgroundResource(R.color.mz_record_month);
                holder.mMore.setVisibility(View.VISIBLE);
            }else if("DAILY".equals(t.getStatType())){
                holder.mContainer.setBackgroundResource(R.color.mz_record_day);
                holder.mMore.setVisibility(View.VISIBLE);
            }else if("DETAIL".equals(t.getStatType())){
                holder.mContainer.setBackgroundResource(R.color.white);
                // For a detail row, a settled value of "1" (in any letter case) puts the inline
                // image in the settled column and clears the unsettled one. Any other value does
                // the reverse.
                if ("1".equalsIgnoreCase(t.getSettled())) {
                    holder.mUnSettled.setText(null);
                    ViewUtils.setHtmlTxt(context, holder.mSettled, "<img src='2131231096'/>", 48,48);
                }else{
                    holder.mSettled.setText(null);
                    ViewUtils.setHtmlTxt(context, holder.mUnSettled, "<img src='2131231096'/>", 48,48);
                }
            }else{
                holder.mContainer.setBackgroundResource(R.color.white);
            }

            // The container listener opens rows by date; the separate item-level listener below
            // only runs the entry's callback.
            holder.mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setOpen(t);
                }
            });

            // The item listener is cleared when there is no callback, so a reused holder does not
            // keep a previous row's callback. That callback receives null.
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

    /**
     * Adds a fragment only when the frame is empty, so rebinding an open row that already shows
     * its fragment adds nothing. Month rows get a FragItemDaily and daily rows a FragItemDetail,
     * each given the row's date and ad format. Other stat types add nothing, even when open.
     * commitAllowingStateLoss lets the commit run after the activity has saved its state, but the
     * change is then not kept in that saved state.
     */
    private void addFragment(MyHolder holder, NRecordVO vo){
        if (holder.mFrame.getChildCount() <= 0) {
            if("MONTH".equalsIgnoreCase(vo.getStatType())) {
                FragItemDaily fragment = new FragItemDaily();
                fragment.setParams(vo.getDate(), vo.getAdFormat());
                FragmentManager manager = context.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(holder.mFrame.getId(), fragment);
                transaction.commitAllowingStateLoss();
            }else if ("DAILY".equalsIgnoreCase(vo.getStatType())) {
                FragItemDetail fragment = new FragItemDetail();
                fragment.setParams(vo.getDate(), vo.getAdFormat());
                FragmentManager manager = context.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(holder.mFrame.getId(), fragment);
                transaction.commitAllowingStateLoss();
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

    private void setOpen(NRecordVO vo){
        // Every entry whose date equals the clicked entry's date is opened and every other entry
        // is closed. Clicking an open row therefore keeps it open, and rows that share a date,
        // whatever their stat type or ad format, open together.
        for(int i = 0; i < list.size(); i++) {
            NRecordVO t = list.get(i);
            Log.i("TAG--" + i, "" + t.getDate().equals(vo.getDate()));
            list.get(i).setOpen(t.getDate().equals(vo.getDate()));
        }
        // A full rebind lets each visible row show, hide or fill its frame to match the new flags.
        notifyDataSetChanged();
    }

    // Builds a view id from an ad-format base offset plus the numeric date
    private int createPosId(NRecordVO vo){
        // The base comes from the ad format. Banner and activity share 900000000, and unlisted or
        // unknown formats use 800000000. The numeric date is then added to it. For example, an
        // offerwall row whose date strips to 1122 gets 100000000 + 1122 = 100001122. A date that
        // is not numeric after stripping adds 1 instead, so every such row of one format gets the
        // same id.
        int retID = 0;
        AdFormatEnum adFormatEnum = AdFormatEnum.getByCode(vo.getAdFormat());
        if(adFormatEnum != null){
            switch (adFormatEnum){
                case BANNER:
                case ACTIVITY:
                    retID = 900000000;
                    break;
                case OFFERWALL:
                    retID = 100000000;
                    break;
                case REWARDED_VIDEO_CALLBACK:
                    retID = 200000000;
                    break;
                case REWARDED_VIDEO:
                    retID = 300000000;
                    break;
                case SURVEY:
                    retID = 400000000;
                    break;
                case INTERSTITIAL:
                    retID = 500000000;
                    break;
                case NATIVE:
                    retID = 600000000;
                    break;
                default:
                    retID = 800000000;
                    break;
            }
        }else{
            retID = 800000000;
        }

        // Dashes and slashes are removed so that only digits remain for the numeric check.
        String date = vo.getDate().replaceAll("-", "").replaceAll("/", "");
        if(MyValidator.isLong(date)){
            retID =retID + Integer.parseInt(date);
        }else{
            retID =retID + 1;
        }
        return  retID;
    }

    //自定义ViewHolder，用来缓存item视图
    static class MyHolder extends RecyclerView.ViewHolder {
        public TextView mDate;
        public TextView mTask;
        public TextView mSettled;
        public TextView mUnSettled;
        public TextView mReward;
        /**
         * The frame hosts an open row's child fragment, and every bind sets its id again from the
         * row's data.
         */
        public FrameLayout mFrame;
        public LinearLayout mContainer;
        /**
         * The more icon is shown only on month and daily rows.
         */
        public ImageView mMore;

        MyHolder(View itemView) {
            super(itemView);
            mDate = itemView.findViewById(R.id.item_nrecord_list_date);
            mTask = itemView.findViewById(R.id.item_nrecord_list_task);
            mSettled = itemView.findViewById(R.id.item_nrecord_list_settled);
            mUnSettled = itemView.findViewById(R.id.item_nrecord_list_unsettled);
            mReward = itemView.findViewById(R.id.item_nrecord_list_reward);
            mFrame = itemView.findViewById(R.id.item_nrecord_list_fragment);
            mContainer = itemView.findViewById(R.id.item_nrecord_list_ll);
            mMore = itemView.findViewById(R.id.item_nrecord_list_more);
        }
    }

}
