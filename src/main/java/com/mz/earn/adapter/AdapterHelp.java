/*
 * Shows help entries in a RecyclerView, one item_help_list row per ListViewVO, with the title used
 * as the question and the description used as the answer.
 */
package com.mz.earn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mz.earn.R;
import com.mz.earn.vo.ListViewVO;

import java.util.List;

public class AdapterHelp extends RecyclerView.Adapter<AdapterHelp.MyHolder> implements View.OnClickListener {
    private List<ListViewVO> list;
    private Context context;

    public AdapterHelp(Context context, List<ListViewVO> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        // A null entry leaves the holder's texts as they were, and the list must not be null,
        // since getItemCount calls size on it.
        final ListViewVO t = list.get(position);
        if (t != null) {

            holder.mQuestion.setText(t.getTitle());
            holder.mAnswer.setText(t.getDesc());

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
     * Finds the question and answer text views once per inflated row.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        public TextView mAnswer;
        public TextView mQuestion;

        MyHolder(View itemView) {
            super(itemView);

            mAnswer = itemView.findViewById(R.id.item_help_answer);
            mQuestion = itemView.findViewById(R.id.item_help_question);
        }
    }
}
