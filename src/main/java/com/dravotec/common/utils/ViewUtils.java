package com.dravotec.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class ViewUtils {

	/**
	 * Shows html in the TextView. {@code <img src='N'/>} is drawn from drawable resource id N,
	 * scaled to the text height.
	 */
	public static void setHtmlTxt(Context context, TextView tv, CharSequence html) {
		// Image height is the text size in pixels. Width 0 keeps each image's proportions. A null
		// html throws.
		tv.setText(fromHtml(context, html.toString(), 0, (int) tv.getTextSize()));
	}

	/**
	 * Same as {@link #setHtmlTxt(Context, TextView, CharSequence)}, with every image drawn w by h
	 * pixels.
	 */
	public static void setHtmlTxt(Context context, TextView tv, String html, int w, int h) {
		tv.setText(fromHtml(context, html, w, h));
	}

	/**
	 * Shows txt with each occurrence of marker (e.g. ":RUPEE:") replaced by the drawable, scaled to
	 * the text height.
	 */
	public static void setImageTxt(Context context, TextView tv, CharSequence txt, String marker, int drawableRes) {
		if (txt == null) {
			tv.setText(null);
			return;
		}
		SpannableStringBuilder sb = new SpannableStringBuilder(txt);
		int size = (int) tv.getTextSize();
		// Each search resumes after the previous marker, so replaced text is not found again.
		int start = TextUtils.indexOf(sb, marker);
		while (start >= 0) {
			// Each occurrence gets its own drawable, with its own bounds.
			Drawable d = getDrawable(context, drawableRes, 0, size);
			if (d != null) {
				sb.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), start, start + marker.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			start = TextUtils.indexOf(sb, marker, start + marker.length());
		}
		tv.setText(sb);
	}

	/**
	 * Shows txt as html with ":RUPEE:" replaced by rupeeRes, followed by the iconRes image.
	 */
	public static void setHtmlText(Context context, TextView tv, CharSequence txt, int rupeeRes, int iconRes) {
		String html = txt == null ? "" : txt.toString();
		// txt is read as html, so < and & in it act as markup. Each marker becomes <img src='N'/>,
		// which the image getter in fromHtml reads back. &nbsp; stops a line break from separating
		// the icon from the text.
		html = html.replace(":RUPEE:", imgTag(rupeeRes)) + "&nbsp;" + imgTag(iconRes);
		setHtmlTxt(context, tv, html);
	}

	/**
	 * Sizes a ListView (inside a ScrollView) to the full height of all its rows, so it does not
	 * scroll on its own. Call again after the adapter's data changes.
	 */
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) return;
		// Before layout the width is 0, so rows are measured with no width limit. Wrapping text
		// may then measure shorter than it shows.
		int width = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
		int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int count = adapter.getCount();
		int total = 0;
		for (int i = 0; i < count; i++) {
			// A null convertView makes the adapter build a fresh view for every row.
			View item = adapter.getView(i, null, listView);
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			total += item.getMeasuredHeight();
		}
		// Dividers go only between rows. For example, 3 rows of 100 px, divider 2 and padding 8 +
		// 8 give 300 + 4 + 16 = 320.
		if (count > 1) total += listView.getDividerHeight() * (count - 1);
		total += listView.getPaddingTop() + listView.getPaddingBottom();
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		if (params == null) return;
		params.height = total;
		listView.setLayoutParams(params);
	}

	private static String imgTag(int resId) {
		return "<img src='" + resId + "'/>";
	}

	@SuppressWarnings("deprecation")
	private static Spanned fromHtml(final Context context, String html, final int w, final int h) {
		return Html.fromHtml(html, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				try {
					// src is the resource id text that imgTag wrote.
					return ViewUtils.getDrawable(context, Integer.parseInt(source.trim()), w, h);
				} catch (RuntimeException e) {
					// not a number, or no such drawable: Html shows its placeholder
					return null;
				}
			}
		}, null);
	}

	/**
	 * w and h both positive: that size. Otherwise h high (intrinsic height if h is not positive),
	 * width kept in proportion.
	 */
	private static Drawable getDrawable(Context context, int resId, int w, int h) {
		// An unknown id throws NotFoundException, which the getter in fromHtml catches.
		Drawable d = context.getResources().getDrawable(resId, context.getTheme());
		if (d == null) return null;
		int iw = d.getIntrinsicWidth();
		int ih = d.getIntrinsicHeight();
		// For example, a 48 x 24 intrinsic image with h 36 and w 0 gets width 48 * 36 / 24 = 72. A
		// positive w with h not positive is also recomputed. Integer division rounds down.
		if (w <= 0 || h <= 0) {
			// An intrinsic height of -1, as colors report, gives 0 and an empty image.
			if (h <= 0) h = ih > 0 ? ih : 0;
			w = (iw > 0 && ih > 0) ? iw * h / ih : h;
		}
		d.setBounds(0, 0, w, h);
		return d;
	}
}
