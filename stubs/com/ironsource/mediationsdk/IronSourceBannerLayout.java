package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

/**
 * Stand-in for the IronSource SDK's IronSourceBannerLayout (not the real SDK): a solid purple
 * view of the banner size that holds the banner's listener; IronSource.loadBanner reports to it.
 */
public class IronSourceBannerLayout extends FrameLayout {
    private static final int COLOR = 0xFF6A1B9A;

    BannerListener listener;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.widthDp * density));
        setMinimumHeight(Math.round(size.heightDp * density));
        setBackgroundColor(COLOR);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }
}
