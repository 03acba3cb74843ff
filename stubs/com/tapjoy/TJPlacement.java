// Stand-in for the Tapjoy SDK's placement (com.tapjoy.TJPlacement). No network; answers on the main
// thread with this placement:
// - requestContent -> onRequestSuccess, onContentReady (onRequestFailure before connect);
// - showContent of ready content -> onContentShow, then for video content onVideoStart and
//   onVideoComplete, then onContentDismiss. A placement whose name contains "offerwall" holds an
//   offer wall (open then close, no video); any other holds a video.
// No content screen is opened, so there is no click.
package com.tapjoy;

import java.util.UUID;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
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
            contentAvailable = true;
            listener.onRequestSuccess(this);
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
            if (videoListener != null && (name == null || !name.contains("offerwall"))) {
                videoListener.onVideoStart(this);
                videoListener.onVideoComplete(this);
            }
            listener.onContentDismiss(this);
        });
    }
}
