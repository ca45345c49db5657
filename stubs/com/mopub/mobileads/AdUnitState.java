package com.mopub.mobileads;

import java.util.function.Consumer;

import standin.StandIn;

/**
 * Stand-in support for the MoPub stand-ins (not part of the real SDK): the fill state of one ad
 * (a banner view, an interstitial or a rewarded-video ad unit), shared by the three ad kinds.
 */
final class AdUnitState {
    private boolean loaded;
    private boolean loading;
    // Bumped by drop(), so that a result still on its way for a dropped ad is not delivered.
    private int generation;

    /** Requests an ad for this id; the result comes later on the main looper. A load in flight is not repeated. */
    void load(String adUnitId, Runnable onLoaded, Consumer<MoPubErrorCode> onFailed) {
        if (loading) {
            return;
        }
        loading = true;
        final MoPubErrorCode error = StandIn.fills(adUnitId) ? null
                : StandIn.online() ? MoPubErrorCode.NO_FILL : MoPubErrorCode.NO_CONNECTION;
        final int request = generation;
        StandIn.later(() -> {
            if (request != generation) {
                return;
            }
            loading = false;
            loaded = error == null;
            if (error == null) {
                onLoaded.run();
            } else {
                onFailed.accept(error);
            }
        });
    }

    boolean isLoaded() {
        return loaded;
    }

    /** Takes the loaded ad for showing: true when there was one; it is used up. */
    boolean use() {
        boolean had = loaded;
        loaded = false;
        return had;
    }

    /** Forgets the loaded ad and any load in flight. */
    void drop() {
        loaded = false;
        loading = false;
        generation++;
    }
}
