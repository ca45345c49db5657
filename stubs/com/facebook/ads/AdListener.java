package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's AdListener: the callbacks every ad kind reports (not the real SDK). */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
