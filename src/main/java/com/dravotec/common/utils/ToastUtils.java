package com.dravotec.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    /**
     * One shared toast is reused, so quick repeated calls replace the text instead of queuing. It
     * keeps the first context it was given.
     */
    static Toast toast;

	public static void show(Context context, String message) {
		try
		{
			if (toast != null) {
				toast.setText(message);
			} else {
				toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
			}
	
			toast.show();
		}catch(Exception ex){
			// For threads without a Looper: the toast is shown from the main thread.
			new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
		}
	}
}
