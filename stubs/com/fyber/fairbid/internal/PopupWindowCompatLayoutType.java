// Stand-in for the FairBid SDK's PopupWindowCompatLayoutType
// (com.fyber.fairbid.internal.PopupWindowCompatLayoutType): sets a popup window's window type.
package com.fyber.fairbid.internal;

import android.widget.PopupWindow;

public final class PopupWindowCompatLayoutType {
    private PopupWindowCompatLayoutType() {
    }

    public static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {
        popupWindow.setWindowLayoutType(layoutType);
    }
}
