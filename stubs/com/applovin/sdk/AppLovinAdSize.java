package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's AppLovinAdSize: the banner size in dp (not the real SDK). */
public final class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize(320, 50);

    private final int widthDp;
    private final int heightDp;

    private AppLovinAdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public int getWidth() {
        return widthDp;
    }

    public int getHeight() {
        return heightDp;
    }
}
