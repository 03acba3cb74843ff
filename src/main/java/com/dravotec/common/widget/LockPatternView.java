package com.dravotec.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pattern-lock view. Only its Cell type (a point on the 3x3 grid) is used so far.
 */
public class LockPatternView extends View {

	/**
	 * For creating the view in code.
	 */
	public LockPatternView(Context context) {
		super(context);
	}

	/**
	 * Used when the view is inflated from a layout XML.
	 */
	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A point on the 3x3 grid; row and column run from 0 to 2.
	 */
	public static class Cell {
		private final int row;
		private final int column;

		/**
		 * Callers keep row and column within 0 to 2; nothing here checks them.
		 */
		public Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}
	}
}
