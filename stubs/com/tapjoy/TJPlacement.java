// Stand-in for the Tapjoy SDK's placement (com.tapjoy.TJPlacement). No network; answers on the main
// thread with this placement:
// - requestContent -> onRequestSuccess, onContentReady (onRequestFailure before connect; for an
//   empty placement name onRequestSuccess with no content available, as for an unknown placement);
// - showContent of ready content -> onContentShow, then for video content onVideoStart and
//   onVideoComplete (to the placement's video listener, then to the one set on Tapjoy), then
//   onContentDismiss. A placement whose name contains "offerwall" holds an offer wall (open then
//   close, no video); any other holds a video.
// Mediation name, adapter version and auction data (the bid a mediator won) are kept.
// No content screen is opened, so there is no click.
package com.tapjoy;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private String mediationName;
    private String adapterVersion;
    private HashMap<String, String> auctionData;
    private volatile String guid;
    private volatile boolean contentAvailable;
    private volatile boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setMediationName(String mediationName) {
        this.mediationName = mediationName;
    }

    public void setAdapterVersion(String adapterVersion) {
        this.adapterVersion = adapterVersion;
    }

    public void setAuctionData(HashMap<String, String> auctionData) {
        this.auctionData = auctionData;
    }

    public String getName() {
        return name;
    }

    public String getGUID() {
        return guid;
    }

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void requestContent() {
        Tapjoy.MAIN.post(() -> {
            if (!Tapjoy.isConnected()) {
                listener.onRequestFailure(this, new TJError("Tapjoy is not connected"));
                return;
            }
            guid = UUID.randomUUID().toString();
            contentAvailable = !TextUtils.isEmpty(name);
            listener.onRequestSuccess(this);
            if (!contentAvailable) {
                return;
            }
            contentReady = true;
            listener.onContentReady(this);
        });
    }

    public void showContent() {
        Tapjoy.MAIN.post(() -> {
            if (!contentReady) {
                return;
            }
            // Showing uses up the content; the next show needs requestContent.
            contentAvailable = false;
            contentReady = false;
            listener.onContentShow(this);
            // Read after onContentShow, where a mediator sets it for this content.
            TJVideoListener globalListener = Tapjoy.getVideoListener();
            if (!name.contains("offerwall")) {
                if (videoListener != null) {
                    videoListener.onVideoStart(this);
                }
                if (globalListener != null) {
                    globalListener.onVideoStart();
                }
                if (videoListener != null) {
                    videoListener.onVideoComplete(this);
                }
                if (globalListener != null) {
                    globalListener.onVideoComplete();
                }
            }
            listener.onContentDismiss(this);
        });
    }
}
