package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's AdSize: a banner height in dp (not the real SDK). */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
