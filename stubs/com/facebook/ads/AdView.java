package com.facebook.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

/** Stand-in for the Facebook Audience Network SDK's banner AdView: a solid blue placeholder view (not the real SDK). */
public class AdView extends FrameLayout implements Ad {
    private final AdState<AdListener> state;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        state = new AdState<>(this, placementId);
        setBackgroundColor(0xFF3B5998);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        setMinimumWidth(metrics.widthPixels);
        setMinimumHeight(Math.round(adSize.heightDp * metrics.density));
    }

    public void setAdListener(AdListener listener) {
        state.listener = listener;
    }

    public void loadAd() {
        state.load();
    }
}
