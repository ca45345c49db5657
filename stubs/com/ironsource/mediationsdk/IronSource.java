package com.ironsource.mediationsdk;

import android.app.Activity;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.EnumSet;
import java.util.Set;

import standin.StandIn;

/**
 * Stand-in for the IronSource SDK's IronSource class (not the real SDK): the ad units started
 * with init fill when the app key is non-empty and the network is up; every callback comes later
 * on the main looper.
 */
public class IronSource {

    /** The ad units init can start. */
    public enum AD_UNIT {
        INTERSTITIAL, REWARDED_VIDEO, BANNER, OFFERWALL
    }

    private static String appKey;
    private static final Set<AD_UNIT> startedUnits = EnumSet.noneOf(AD_UNIT.class);
    private static String userId;
    /**
     * These three values are only stored and nothing here reads them or calls onLog, whereas the
     * real SDK sends its log lines to the listener and uses the flags for adapter debugging and
     * network-state tracking.
     */
    private static boolean adaptersDebug;
    private static boolean trackNetworkState;
    private static LogListener logListener;

    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static OfferwallListener offerwallListener;
    private static boolean interstitialReady;
    private static boolean rewardedVideoAvailable;
    private static boolean offerwallAvailable;

    // Offerwall credits: the balance earned so far and how much of it the listener has taken.
    private static int creditBalance;
    private static int creditsReported;

    /** The device's advertising id, as Google Play services gives it. */
    public static String getAdvertiserId(Activity activity) {
        return AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setAdaptersDebug(boolean enabled) {
        adaptersDebug = enabled;
    }

    public static void shouldTrackNetworkState(Activity activity, boolean track) {
        trackNetworkState = track;
    }

    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    /**
     * Remembers the key and starts the units. Rewarded video and offerwall then load by
     * themselves and report their availability later; interstitial and banner wait for a load call.
     */
    public static void init(Activity activity, String key, AD_UNIT... adUnits) {
        appKey = key;
        for (AD_UNIT unit : adUnits) {
            startedUnits.add(unit);
            if (unit == AD_UNIT.REWARDED_VIDEO) {
                StandIn.later(IronSource::reloadRewardedVideo);
            } else if (unit == AD_UNIT.OFFERWALL) {
                StandIn.later(IronSource::reloadOfferwall);
            }
        }
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(final IronSourceBannerLayout banner) {
        StandIn.later(() -> {
            boolean filled = fills(AD_UNIT.BANNER);
            if (banner.listener == null) {
                return;
            }
            if (filled) {
                banner.listener.onBannerAdLoaded();
            } else {
                banner.listener.onBannerAdLoadFailed(loadError());
            }
        });
    }

    public static void loadInterstitial() {
        StandIn.later(() -> {
            interstitialReady = fills(AD_UNIT.INTERSTITIAL);
            InterstitialListener listener = interstitialListener;
            if (listener == null) {
                return;
            }
            if (interstitialReady) {
                listener.onInterstitialAdReady();
            } else {
                listener.onInterstitialAdLoadFailed(loadError());
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        InterstitialListener listener = interstitialListener;
        if (listener == null) {
            interstitialReady = false;
            return;
        }
        if (!interstitialReady) {
            StandIn.later(() -> listener.onInterstitialAdShowFailed(showError()));
            return;
        }
        interstitialReady = false;
        // No click callback is ever sent here, while the real SDK reports a user's tap on the ad.
        StandIn.later(listener::onInterstitialAdOpened, listener::onInterstitialAdShowSucceeded,
                listener::onInterstitialAdClosed);
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    /** Plays the video; afterwards the next one loads by itself and its availability is reported. */
    public static void showRewardedVideo() {
        RewardedVideoListener listener = rewardedVideoListener;
        if (listener == null) {
            rewardedVideoAvailable = false;
            return;
        }
        if (!rewardedVideoAvailable) {
            StandIn.later(() -> listener.onRewardedVideoAdShowFailed(showError()));
            return;
        }
        rewardedVideoAvailable = false;
        // A fixed placement and reward, where the real SDK reports the placement and reward set up
        // for the app.
        Placement placement = new Placement("DefaultRewardedVideo", "Virtual Item", 1);
        StandIn.later(listener::onRewardedVideoAdOpened, listener::onRewardedVideoAdStarted,
                listener::onRewardedVideoAdEnded, () -> listener.onRewardedVideoAdRewarded(placement),
                listener::onRewardedVideoAdClosed, IronSource::reloadRewardedVideo);
    }

    public static boolean isOfferwallAvailable() {
        return offerwallAvailable;
    }

    /** Opens and closes the offerwall; it stays available, as an offerwall is not used up. */
    public static void showOfferwall() {
        OfferwallListener listener = offerwallListener;
        if (listener == null) {
            return;
        }
        if (!offerwallAvailable) {
            StandIn.later(() -> listener.onOfferwallShowFailed(showError()));
            return;
        }
        StandIn.later(listener::onOfferwallOpened, listener::onOfferwallClosed);
    }

    /**
     * Reports the credits not reported yet and the total balance; they count as reported when
     * the listener returns true. Fails when offline.
     */
    public static void getOfferwallCredits() {
        StandIn.later(() -> {
            OfferwallListener listener = offerwallListener;
            if (listener == null) {
                return;
            }
            if (!StandIn.online()) {
                listener.onGetOfferwallCreditsFailed(loadError());
                return;
            }
            int balance = creditBalance;
            if (listener.onOfferwallAdCredited(balance - creditsReported, balance, true)) {
                creditsReported = balance;
            }
        });
    }

    /**
     * The stand-in's control, not part of the real SDK: adds credits to the user's offerwall
     * balance, as the real SDK's server would when the user completes an offer. Tests call it.
     */
    public static void earnOfferwallCredits(int credits) {
        creditBalance += credits;
    }

    private static boolean fills(AD_UNIT unit) {
        return startedUnits.contains(unit) && StandIn.fills(appKey);
    }

    /** Why a load did not fill: no network, or nothing to show (unit not started or empty key). */
    private static IronSourceError loadError() {
        if (!StandIn.online()) {
            return new IronSourceError(IronSourceError.ERROR_NO_INTERNET_CONNECTION, "No internet connection");
        }
        return showError();
    }

    private static IronSourceError showError() {
        return new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show");
    }

    private static void reloadRewardedVideo() {
        rewardedVideoAvailable = fills(AD_UNIT.REWARDED_VIDEO);
        if (rewardedVideoListener != null) {
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(rewardedVideoAvailable);
        }
    }

    private static void reloadOfferwall() {
        offerwallAvailable = fills(AD_UNIT.OFFERWALL);
        if (offerwallListener != null) {
            offerwallListener.onOfferwallAvailable(offerwallAvailable);
        }
    }
}
