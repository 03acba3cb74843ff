// Stand-in for the MoPub SDK (com.mopub.nativeads): makes the view of a native ad from the
// ViewBinder's layout, with the ad's title, text and call to action in the bound views.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdapterHelper {
    private final Context context;

    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
        setText(view, viewBinder.titleId, nativeAd.title);
        setText(view, viewBinder.textId, nativeAd.text);
        setText(view, viewBinder.callToActionId, nativeAd.callToAction);
        nativeAd.prepare(view);
        return view;
    }

    private static void setText(View root, int id, String text) {
        View v = id == 0 ? null : root.findViewById(id);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }
}
