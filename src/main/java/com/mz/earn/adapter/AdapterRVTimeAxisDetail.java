package com.mz.earn.adapter;

import android.content.Context;

import com.mz.earn.vo.RecordListVO;

import java.util.List;

/**
 * Time-axis rows of one day's entries: as AdapterRVTimeAxis, with the full time of each entry.
 */
public class AdapterRVTimeAxisDetail<T extends RecordListVO> extends AdapterRVTimeAxis<T> {

    public AdapterRVTimeAxisDetail(Context context, List<T> list) {
        super(context, list);
    }

    @Override
    protected String getDatePattern() {
        // Rows here are one day's entries, so the time part tells them apart.
        return "yyyy-MM-dd HH:mm:ss";
    }
}
