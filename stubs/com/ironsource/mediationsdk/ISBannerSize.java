package com.ironsource.mediationsdk;

/** Stand-in for the IronSource SDK's ISBannerSize: a banner's size in dp (not the real SDK). */
public class ISBannerSize {
    /**
     * Only BANNER is defined here; the real SDK has more sizes.
     */
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);

    final int widthDp;
    final int heightDp;

    private ISBannerSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
