package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.function.Consumer;

/**
 * Stand-in for the MoPub SDK's MoPubView: a banner view, shown as a plain purple placeholder of
 * at least a standard 320x50 dp banner (not the real SDK). loadAd fills when the ad unit id is non-empty and the network is up.
 */
public class MoPubView extends FrameLayout {
    private static final int PLACEHOLDER_COLOR = 0xFF6A3FA0;

    private final AdUnitState state = new AdUnitState();
    private String adUnitId;
    private BannerAdListener listener;

    public MoPubView(Context context) {
        super(context);
        // The real MoPubView sets no fixed background color or minimum size on itself; this purple
        // placeholder box exists only in this stub.
        setBackgroundColor(PLACEHOLDER_COLOR);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(320 * density));
        setMinimumHeight(Math.round(50 * density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        state.load(adUnitId, () -> tell(l -> l.onBannerLoaded(this)),
                errorCode -> tell(l -> l.onBannerFailed(this, errorCode)));
    }

    private void tell(Consumer<BannerAdListener> event) {
        if (listener != null) {
            event.accept(listener);
        }
    }

    /** Stand-in for MoPubView.BannerAdListener. */
    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }
}
