/*
 * Lays out a 150x100 LinearLayout holding a 50 px spacer and a 100x60 FixLinearLayout with three
 * 40x20 children. It checks that the children wrap into rows within the view's 100 px width, with
 * positions relative to the view itself. After a draw and a second layout it checks that the
 * view's height matches its rows and that no layout is still pending.
 */
package com.dravotec.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FixLinearLayout placing 40x20 children in rows inside a LinearLayout, 50 px from its left edge. */
@RunWith(RobolectricTestRunner.class)
public class FixLinearLayoutTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final LinearLayout parent = new LinearLayout(context);
	private final FixLinearLayout rows = new FixLinearLayout(context);

	private void layOut() {
		// Exact specs fix the parent at 150x100, so the spacer and the rows view each get their
		// requested width.
		parent.measure(MeasureSpec.makeMeasureSpec(150, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
		parent.layout(0, 0, 150, 100);
	}

	@Test
	public void childrenWrapWithinTheViewsOwnBounds() {
		// The 50 px spacer pushes the rows view to the right, which is why child positions are
		// checked relative to the rows view and not to the parent.
		parent.addView(new View(context), new LinearLayout.LayoutParams(50, 20));
		parent.addView(rows, new LinearLayout.LayoutParams(100, 60));
		for (int i = 0; i < 3; i++) {
			View child = new View(context);
			child.setMinimumWidth(40);
			child.setMinimumHeight(20);
			rows.addView(child);
		}
		layOut();
		assertEquals(50, rows.getLeft());
		// Two 40 px children take 80 of the 100 px, and a third would reach 120, so it starts a
		// second row at top 20.
		Rect[] expected = { new Rect(0, 0, 40, 20), new Rect(40, 0, 80, 20), new Rect(0, 20, 40, 40) };
		for (int i = 0; i < 3; i++) {
			View child = rows.getChildAt(i);
			assertEquals(expected[i], new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
		}

		// the first draw sets the height of the two rows; drawing again asks for no further layout
		Canvas canvas = new Canvas(Bitmap.createBitmap(150, 100, Bitmap.Config.ARGB_8888));
		parent.draw(canvas);
		layOut();
		// 40 is two rows of 20 each, replacing the 60 that the layout params asked for.
		assertEquals(40, rows.getHeight());
		parent.draw(canvas);
		assertFalse(rows.isLayoutRequested());
	}
}
