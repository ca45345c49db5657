package com.tapjoy;

import standin.StandIn;

/**
 * Stand-in for the Tapjoy SDK's TJPlacement: a named placement that requests content and shows it
 * once (not the real SDK). All callbacks come later on the main looper.
 */
public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean ready;

    /**
     * The real TJPlacement also has a public constructor that takes a Context; in this stub only
     * Tapjoy.getPlacement can build one.
     */
    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public boolean isContentReady() {
        return ready;
    }

    /** Content comes when Tapjoy is connected, the device is online and the name is non-empty. */
    public void requestContent() {
        StandIn.later(() -> {
            TJError error = requestError();
            ready = error == null;
            if (ready) {
                listener.onRequestSuccess(this);
                listener.onContentReady(this);
            } else {
                listener.onRequestFailure(this, error);
            }
        });
    }

    private TJError requestError() {
        if (!StandIn.online()) {
            return new TJError(TJError.NETWORK_ERROR, "No network connection");
        }
        if (!Tapjoy.isConnected()) {
            return new TJError(TJError.NOT_CONNECTED, "Tapjoy is not connected");
        }
        if (!StandIn.fills(name)) {
            return new TJError(TJError.NO_CONTENT, "No content for placement '" + name + "'");
        }
        return null;
    }

    /**
     * Shows ready content: show, video start and complete (with a video listener set), a reward
     * request (a placement with a video listener grants one for the watched video), then dismiss.
     * The content is used up. Without ready content only the video listener hears of it.
     */
    public void showContent() {
        final TJPlacementVideoListener video = videoListener;
        if (!ready) {
            if (video != null) {
                StandIn.later(() -> video.onVideoError(this, "No content ready to show"));
            }
            return;
        }
        ready = false;
        StandIn.later(() -> listener.onContentShow(this));
        if (video != null) {
            StandIn.later(() -> video.onVideoStart(this), () -> video.onVideoComplete(this),
                    () -> listener.onRewardRequest(this, new TJActionRequest(), name, 1));
        }
        StandIn.later(() -> listener.onContentDismiss(this));
    }
}
