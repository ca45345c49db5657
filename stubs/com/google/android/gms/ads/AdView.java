package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import standin.StandIn;

/**
 * Stand-in for Google Mobile Ads' AdView: a solid blue placeholder banner whose loads fill when
 * the unit id is non-empty and the device is online (not the real SDK).
 */
public class AdView extends FrameLayout {
    private static final int COLOR = 0xFF4285F4;

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(COLOR);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sizes the placeholder: full screen width, the size's height. */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        setMinimumWidth(metrics.widthPixels);
        setMinimumHeight(Math.round(adSize.heightDp * metrics.density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Later on the main looper: onAdLoaded when the unit id fills, else onAdFailedToLoad. */
    public void loadAd(AdRequest request) {
        // Nothing checks that the unit id and size are set, unlike the real AdView, which throws
        // IllegalStateException; here a missing id just fails to fill.
        final String unitId = adUnitId;
        StandIn.later(() -> {
            if (adListener == null) {
                return;
            }
            if (StandIn.fills(unitId)) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(AdRequest.failureCode());
            }
        });
    }
}
