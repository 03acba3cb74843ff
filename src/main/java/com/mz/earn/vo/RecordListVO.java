package com.mz.earn.vo;

/**
 * Record/message row: the ListViewVO fields (id, title, desc, rightInfo, callback) plus the row's
 * date in epoch milliseconds, which the time-axis adapters show.
 */
public class RecordListVO extends ListViewVO {
    private long date;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
