package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

import standin.StandIn;

/**
 * Stand-in for the AppLovin SDK's AppLovinInterstitialAdDialog: shows a loaded ad full screen, then
 * closes it; an ad shows once (not the real SDK).
 */
public final class AppLovinInterstitialAdDialog {
    private final AppLovinSdk sdk;
    private final Context context;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAd shown;

    AppLovinInterstitialAdDialog(AppLovinSdk sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        // Kept but never called here; the real SDK reports clicks to it.
        clickListener = listener;
    }

    /** Later on the main looper: adDisplayed, then adHidden. No ad, or one already shown: nothing. */
    public void showAndRender(AppLovinAd ad) {
        if (ad == null || ad == shown) {
            return;
        }
        shown = ad;
        AppLovinAdDisplayListener listener = displayListener;
        if (listener != null) {
            StandIn.later(() -> listener.adDisplayed(ad), () -> listener.adHidden(ad));
        }
    }
}
