package com.dravotec.common.utils;

import android.os.SystemClock;

/**利用SystemClock.uptimeMillis()连续点击
 */
public class MultiClickUtil {

    public MultiClickUtil() {
    }

    static final int COUNTS = 5;
    /**
     * Holds the last count click times, oldest first.
     */
    long[] mHits = new long[COUNTS];
    //持续时间1000毫秒
    static final long DURATION = 1000;

    /**
     * Fires when the oldest of the last count clicks is within duration ms of now. Clearing the
     * array then requires count new clicks.
     */
    public void continuousClick(int count, long duration, MyMultiClickCallback clickCallback) {
        if (mHits.length != count) {
            mHits = new long[count];
        }
        //每次点击时，数组向前移动一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.length-1);
        //为数组最后一位赋值
        mHits[mHits.length-1] = SystemClock.uptimeMillis();
        //最早一次点击在duration之内，即连续点击了count次
        if (mHits[0] >= (SystemClock.uptimeMillis()-duration)) {
            mHits = new long[count];//重新赋值
            clickCallback.process();
        }
    }
    
    /** 连续点击回调接口*/
    public interface MyMultiClickCallback {
    	/** 点击了相应次数操作. */
        void process();
    }
}
