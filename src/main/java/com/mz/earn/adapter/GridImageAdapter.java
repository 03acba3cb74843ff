/*
 * Both the item count and the view type come from comparing positions with the size of the picked
 * list. Positions below it are pictures, and position list.size() is the add cell, which exists
 * only while fewer than selectMax pictures are picked. Both types inflate the same layout, so each
 * bind sets the scale type, image and click listener afresh, because a holder can move between
 * types. setList and setSelectMax do not refresh the grid, so the caller must notify the adapter
 * after either one.
 */
package com.mz.earn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.mz.earn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the pictures picked for a feedback message. While fewer than selectMax are picked, the
 * last cell is an "add" cell that calls onAddPicClickListener; a tap on a picture calls the item
 * click listener with the picture's index in getData().
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.MyHolder> {

    /**
     * onCreateViewHolder ignores the view type; these two values only steer onBindViewHolder.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private final Context context;
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;
    /**
     * Starts empty so that the grid shows just the add cell before setList is called; after that
     * it is the caller's list itself.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        this.context = context;
        this.mOnAddPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 3 picked pictures give 4 cells, the last being the add cell, while 9
        // picked give 9 cells and no add cell. A selectMax at or below the picked count shows
        // every picture and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rv_grid_image, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // CENTER keeps the system add icon at its own size instead of cropping it.
            holder.mImage.setScaleType(ImageView.ScaleType.CENTER);
            holder.mImage.setImageResource(android.R.drawable.ic_input_add);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
        } else {
            LocalMedia media = list.get(position);
            // The compressed copy is what gets uploaded when the picker made one.
            String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
            holder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(path).into(holder.mImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // getAdapterPosition gives the current index even if items have moved
                        // since this bind. It is -1 (NO_POSITION) while the row is being removed,
                        // or when the data has changed without a layout pass.
                        mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        public ImageView mImage;

        MyHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.item_rv_grid_image_iv);
        }
    }
}
