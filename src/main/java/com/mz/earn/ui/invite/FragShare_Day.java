/*
 * Day page of the share statistics: uses the paged list from FragShare_DM with statistic type 1.
 */
package com.mz.earn.ui.invite;

public class FragShare_Day extends FragShare_DM {

    public static FragShare_Day getInstance() {
        FragShare_Day fragment = new FragShare_Day();
        fragment.tabTitle = "Day";
        return fragment;
    }

    @Override
    public int getStatType() {
        return 1;
    }

}
