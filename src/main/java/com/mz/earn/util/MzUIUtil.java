package com.mz.earn.util;

import android.content.Context;

/**
 * Screen unit helpers.
 */
public class MzUIUtil {

    /**
     * dp to pixels for the context's display density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
