/*
 * View and platform helpers: API-level checks against Build.VERSION.SDK_INT, showing and hiding
 * the soft keyboard, tinting a bitmap, and colouring an EditText error message.
 */
package com.dravotec.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class UIUtils {
	public static boolean hasEclair() {    
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR; 
    }
	 public static boolean hasEclairMR1() {    
	        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1;    
	    }      
	    
	    public static boolean hasHoneycomb() {    
	        // ParallelAsyncTask uses this check to choose the thread-pool executor.
	        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;    
	    }    
	      
	    public static boolean hasHoneycombMR1() {    
	        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;    
	    }  
	    public static boolean hasGingerbread() {    
	        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;    
	    }  
	    public static boolean hasFroyo() {    
	        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;    
	    }
	    
	    public static void hideSoftKeyboard(EditText focusedEditText,Context context)
		{
			// Does nothing if either argument is null. Hiding works through the window token of
			// the given field.
			if(focusedEditText != null && context != null)
			{
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(focusedEditText.getWindowToken(), 0);
			}
		}
	    public static void showSoftKeyboard( EditText focusedEditText, Context context)
	    {
	    	if(focusedEditText != null && context != null)
	    	{
	    		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    		imm.showSoftInput(focusedEditText, 0);
	    	}
	    }
    public static Bitmap getColorBitmap(Context context, Bitmap bitmap)
    {
    	if(bitmap == null)
    		return null;
    	// Draws into a new ARGB_8888 bitmap of the same size, so the source bitmap is left
    	// unchanged. The scale is the target width over the source width, which is always 1 here.
    	Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Matrix matrix  = new Matrix();
        float targetSize = mutableBitmap.getWidth();
        float scale = targetSize / bitmap.getWidth();
        matrix.postScale(scale, scale);
        Canvas canvas = new Canvas(mutableBitmap);
        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        // Fills the bitmap with a fixed color first. The SCREEN draw then combines each channel as
        // 1-(1-a)(1-b), so the result is never darker than either layer.
        canvas.drawColor(Color.parseColor("#88835c54"));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        canvas.drawBitmap(bitmap, matrix, paint);
        paint.setXfermode(null);
        return mutableBitmap;
    }
    public static void setEditTextError(EditText et, String error)
    {
	 	ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.parseColor("#F80007"));
	    SpannableStringBuilder ssbuilder = new SpannableStringBuilder(error); 
	    // Colours the whole message; error must be non-null.
	    ssbuilder.setSpan(fgcspan,0,error.length(), 0); 
	    et.setError(ssbuilder);
    }
	    
}
