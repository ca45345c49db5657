package com.seltenix.controller;

import java.util.List;

/**
 * Stand-in for the custom-ad view (not the real one): it holds the custom ads handed to loadAd,
 * and showVideo uses up the one loaded.
 */
public class MyAdView {
    private boolean videoLoaded = false;

    public boolean isVideoCanShow() {
        return videoLoaded;
    }

    public void loadAd(List<String> ads) {
        videoLoaded = !ads.isEmpty();
    }

    public void showVideo() {
        videoLoaded = false;
    }
}
