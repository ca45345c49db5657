package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

/**
 * Stand-in for the AppLovin SDK's AppLovinIncentivizedInterstitial: a rewarded video for one zone,
 * preloaded, then shown once (not the real SDK).
 */
public final class AppLovinIncentivizedInterstitial {
    private final String zoneId;
    private final AppLovinSdk sdk;
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial(String zoneId, AppLovinSdk sdk) {
        this.zoneId = zoneId;
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId, sdk);
    }

    /** Loads an ad for the zone; with one already loaded, reports that one (later, as a load would). */
    public void preload(AppLovinAdLoadListener listener) {
        AppLovinAd loaded = ad;
        if (loaded != null) {
            StandIn.later(() -> listener.adReceived(loaded));
            return;
        }
        sdk.getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd received) {
                ad = received;
                listener.adReceived(received);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                listener.failedToReceiveAd(errorCode);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    /**
     * Plays the loaded ad, which is used up: later on the main looper, adDisplayed, videoPlaybackBegan,
     * userRewardVerified, videoPlaybackEnded (fully watched), adHidden. With no ad loaded: nothing.
     */
    public void show(Context context, AppLovinAdRewardListener rewardListener,
            AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener,
            AppLovinAdClickListener clickListener) {
        AppLovinAd played = ad;
        if (played == null) {
            return;
        }
        ad = null;
        // The reward and full playback are fixed here. The real SDK reports the server-validated
        // reward and what the user actually watched, and may call the other reward callbacks
        // instead.
        Map<String, String> reward = new HashMap<>();
        reward.put("currency", "coins");
        reward.put("amount", "1");
        // clickListener is never called here, unlike the real SDK, which reports taps on the ad.
        StandIn.later(() -> displayListener.adDisplayed(played), () -> playbackListener.videoPlaybackBegan(played),
                () -> rewardListener.userRewardVerified(played, reward),
                () -> playbackListener.videoPlaybackEnded(played, 100.0, true), () -> displayListener.adHidden(played));
    }

    @Override
    public String toString() {
        return "AppLovinIncentivizedInterstitial{zoneId=" + zoneId + ", ready=" + (ad != null) + "}";
    }
}
