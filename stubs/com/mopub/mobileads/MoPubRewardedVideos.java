package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import standin.StandIn;

/**
 * Stand-in for the MoPub SDK's MoPubRewardedVideos: rewarded videos kept per ad unit id (not the
 * real SDK). A load fills when the id is non-empty and the network is up; a show plays it once.
 */
public class MoPubRewardedVideos {
    private static final Map<String, AdUnitState> units = new HashMap<>();
    private static MoPubRewardedVideoListener listener;

    private MoPubRewardedVideos() {
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void loadRewardedVideo(String adUnitId) {
        unit(adUnitId).load(adUnitId, () -> tell(l -> l.onRewardedVideoLoadSuccess(adUnitId)),
                errorCode -> tell(l -> l.onRewardedVideoLoadFailure(adUnitId, errorCode)));
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return unit(adUnitId).isLoaded();
    }

    /** Plays the loaded video: started, completed with the reward, closed, each on the main looper. */
    public static void showRewardedVideo(String adUnitId) {
        if (!unit(adUnitId).use()) {
            StandIn.later(() -> tell(l -> l.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_NOT_AVAILABLE)));
            return;
        }
        // The reward is an empty MoPubReward, where the real one carries a label and an amount.
        StandIn.later(() -> tell(l -> l.onRewardedVideoStarted(adUnitId)),
                () -> tell(l -> l.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward())),
                () -> tell(l -> l.onRewardedVideoClosed(adUnitId)));
    }

    private static AdUnitState unit(String adUnitId) {
        return units.computeIfAbsent(adUnitId, id -> new AdUnitState());
    }

    private static void tell(Consumer<MoPubRewardedVideoListener> event) {
        if (listener != null) {
            event.accept(listener);
        }
    }
}
