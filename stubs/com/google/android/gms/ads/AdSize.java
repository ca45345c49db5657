package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdSize: the smart banner, full width and 50dp high (not the real SDK). */
public final class AdSize {
    /**
     * Always 50dp high here; the real smart banner's height depends on the screen size.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
