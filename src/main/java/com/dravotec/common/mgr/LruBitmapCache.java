/*
 * Backs Volley's ImageLoader with an Android LruCache keyed by URL. maxSize counts bytes because
 * sizeOf reports each bitmap's byte count, and getCacheSize derives a maxSize from the screen.
 */
package com.dravotec.common.mgr;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * In-memory image cache for Volley's ImageLoader, sized in bytes.
 */
public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	public LruBitmapCache(int maxSize) {
		super(maxSize);
	}

	/**
	 * Room for three screens of ARGB_8888 pixels.
	 */
	public static int getCacheSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// For a 1080 by 1920 screen: 1080 * 1920 * 4 = 8,294,400 bytes, times 3 gives 24,883,200.
		int screenBytes = dm.widthPixels * dm.heightPixels * 4;
		return screenBytes * 3;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// This must use the same unit as maxSize; once the summed byte counts pass it, the least
		// recently used bitmaps are evicted.
		return value.getByteCount();
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
