/*
 * History tab of the friends list: uses the same stat type 1 as Day, but with order 4 and adapter
 * type 3, and is titled "History".
 */
package com.mz.earn.ui.invite;

public class FragFriends_History extends FragFriends_DM {
    public static FragFriends_History getInstance() {
        FragFriends_History frag = new FragFriends_History();
        frag.tabTitle = "History";
        return frag;
    }

    @Override
    protected int getOrderBy() {
        return 4;
    }

    @Override
    public int getStatType() {
        return 1;
    }

    @Override
    protected int getType() {
        return 3;
    }
}
