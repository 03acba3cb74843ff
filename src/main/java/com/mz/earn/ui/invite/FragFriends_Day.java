/*
 * Day tab of the friends list: fetches stat type 1 with order 5, builds its adapter with type 1
 * and is titled "Day".
 */
package com.mz.earn.ui.invite;

public class FragFriends_Day extends FragFriends_DM {

    public static FragFriends_Day getInstance() {
        FragFriends_Day frag = new FragFriends_Day();
        frag.tabTitle = "Day";
        return frag;
    }

    @Override
    protected int getOrderBy() {
        return 5;
    }

    @Override
    public int getStatType() {
        return 1;
    }

    @Override
    protected int getType() {
        return 1;
    }
}
