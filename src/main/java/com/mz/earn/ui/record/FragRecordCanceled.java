/*
 * Record tab that never sends a request: getData only sets the empty-content background and
 * refreshes the empty list.
 */
package com.mz.earn.ui.record;

import com.mz.earn.R;

public class FragRecordCanceled extends FragRecordBase {

    public static FragRecordCanceled getInstance(){
        return new FragRecordCanceled();
    }

    @Override
    protected void getData(){
        view.setBackgroundResource(R.drawable.empty_content);
        notifyDataSetChanged();
    }

}
