package com.mz.earn.adapter;

import android.content.Context;

import com.mz.earn.vo.RecordListVO;

import java.util.List;

/**
 * Record rows (feedback questions, completed/in-progress records): the same title, description,
 * right info and click callback as the message rows, in the same item layout.
 */
public class AdapterRVRecord extends AdapterRVMessages {

    /**
     * Adds nothing to AdapterRVMessages; the list is passed on as it is.
     */
    public AdapterRVRecord(Context context, List<RecordListVO> list) {
        super(context, list);
    }
}
