package com.mz.earn.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * Leaves a transparent gap under every item. The gap in pixels is the map's "bottom_decoration"
 * value (none when the key is absent).
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final Map<String, Integer> spaces;

    /**
     * The map is kept, not copied, and must not be null.
     */
    public RecyclerViewSpacesItemDecoration(Map<String, Integer> spaces) {
        this.spaces = spaces;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The map is read on every layout pass, so changes to it show on the next layout. The
        // value is in pixels, and the other sides stay at zero.
        Integer bottom = spaces.get("bottom_decoration");
        if (bottom != null) {
            outRect.bottom = bottom;
        }
    }
}
