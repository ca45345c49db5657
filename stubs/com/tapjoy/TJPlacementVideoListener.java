package com.tapjoy;

/** Stand-in for the Tapjoy SDK's TJPlacementVideoListener: video events of a shown placement (not the real SDK). */
public interface TJPlacementVideoListener {
    void onVideoStart(TJPlacement placement);

    void onVideoError(TJPlacement placement, String message);

    void onVideoComplete(TJPlacement placement);
}
