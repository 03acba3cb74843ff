/*
 * Month page of the share statistics: uses the paged list from FragShare_DM with statistic type 2.
 */
package com.mz.earn.ui.invite;

public class FragShare_Month extends FragShare_DM {

    public static FragShare_Month getInstance() {
        FragShare_Month fragment = new FragShare_Month();
        fragment.tabTitle = "Month";
        return fragment;
    }

    @Override
    public int getStatType() {
        return 2;
    }

}
