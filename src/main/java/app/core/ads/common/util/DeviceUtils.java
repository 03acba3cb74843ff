package app.core.ads.common.util;

import android.content.Context;

public final class DeviceUtils {
    /**
     * Whether the device is a Huawei phone that reports a notch through its own notch utility.
     */
    public static boolean isHuaweiNotch(Context context) {
        try {
            Class<?> notchUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            // Invoked with the class as receiver, which a static method ignores. A missing class,
            // a non-Boolean result or a null result all end in false.
            return (Boolean) notchUtil.getMethod("hasNotchInScreen").invoke(notchUtil);
        } catch (Throwable t) {
            return false;
        }
    }
}
