package com.mopub.mobileads;

/** Stand-in for the MoPub SDK's MoPubErrorCode: why a load or a playback failed (not the real SDK). */
public enum MoPubErrorCode {
    /**
     * Only three codes exist here; the real enum has many more.
     */
    NO_FILL(1),
    NO_CONNECTION(2),
    VIDEO_NOT_AVAILABLE(3);

    private final int intCode;

    MoPubErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }
}
