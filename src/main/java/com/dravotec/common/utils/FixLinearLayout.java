/*
 * Lays children out left to right and wraps to a new row when the next child would pass the
 * group's width. It then sets its own height to rows times child height while drawing. row and
 * rowHeight are written in onLayout and read in dispatchDraw, so the height uses the most recent
 * layout pass. Each child's vertical position comes from its own height, and rowHeight keeps only
 * the last child's height.
 */
package com.dravotec.common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 按行排列子View，超出宽度时自动换行
 */
public class FixLinearLayout extends ViewGroup {

	private static final int VIEW_MARGIN = 0;

	/**
	 * Zero-based index of the current row; after layout it is the last row's index.
	 */
	private int row = 0;
	private int rowHeight = 0;

	public FixLinearLayout(Context context) {
		super(context);
	}

	public FixLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FixLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = 0;
		int viewCount = this.getChildCount();

		// Reset on every pass so rows don't carry over from earlier layouts.
		row = 0;

		for (int j = 0; j < viewCount; j++) {

			View view = this.getChildAt(j);

			int childeWidth = view.getMeasuredWidth();
			int childHeight = view.getMeasuredHeight();

			rowHeight = childHeight;

			// yPos is the child's bottom edge: with height 40, row 2 gives 120.
			int yPos = childHeight + VIEW_MARGIN + row * (childHeight + VIEW_MARGIN);
			// x becomes this child's right edge.
			x += childeWidth + VIEW_MARGIN;
			// Width 300 with children 120 wide: the third child pushes x to 360, which is more
			// than 300, so it starts row 1 with x = 120.
			if (x > right - left) {
				row++;
				x = childeWidth + VIEW_MARGIN;
				yPos = childHeight + VIEW_MARGIN + row * (childHeight + VIEW_MARGIN);
			}

			view.layout(x - childeWidth, yPos - childHeight, x, yPos);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int groupCount = this.getChildCount();
		for (int i = 0; i < groupCount; i++) {
			// measure(0, 0) passes UNSPECIFIED specs, so each child takes its wanted size whatever
			// the group's width; super.onMeasure then sizes the group itself.
			this.getChildAt(i).measure(0, 0);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	// 在dispatchDraw中按行数设置高度
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Row count times row height: row 1 with height 40 gives 80. The cast requires a
		// LinearLayout parent. requestLayout here schedules a further layout pass when the height
		// changes.
		final int heightPixels = (row + 1) * rowHeight;

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.getLayoutParams();
		if (lp.height != heightPixels) {
			lp.height = heightPixels;
			this.setLayoutParams(lp);
			this.requestLayout();
		}

		super.dispatchDraw(canvas);
	}
}
