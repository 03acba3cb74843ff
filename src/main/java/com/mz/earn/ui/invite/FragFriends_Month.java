/*
 * Month tab of the friends list: uses stat type 2, order 5 as in Day and adapter type 2, and is
 * titled "Month".
 */
package com.mz.earn.ui.invite;

public class FragFriends_Month extends FragFriends_DM {
    public static FragFriends_Month getInstance() {
        FragFriends_Month frag = new FragFriends_Month();
        frag.tabTitle = "Month";
        return frag;
    }

    @Override
    protected int getOrderBy() {
        return 5;
    }

    @Override
    public int getStatType() {
        return 2;
    }

    @Override
    protected int getType() {
        return 2;
    }
}
