package com.mz.earn.common;

import android.content.Context;
import android.widget.Toast;

import com.dravotec.common.utils.ToastUtils;

/**
 * The app's toasts.
 */
public class MzToast {

    /**
     * A short toast; quick repeats replace the text of the one already showing (ToastUtils).
     */
    public static void show(Context context, String message) {
        ToastUtils.show(context, message);
    }

    /**
     * A long toast, for messages the user needs time to read (errors, multi-line hints).
     */
    public static void mzshow(Context context, String message) {
        // Each call builds a new toast, so quick repeats queue up instead of replacing the one
        // showing.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
