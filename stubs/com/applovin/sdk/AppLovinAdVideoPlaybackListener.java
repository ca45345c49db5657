package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's AppLovinAdVideoPlaybackListener: a video's start and end (not the real SDK). */
public interface AppLovinAdVideoPlaybackListener {
    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
