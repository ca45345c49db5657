package com.seltenix.adpush;

import android.util.Log;

/**
 * Stand-in for the house-ad agent (not the real one): it shows its house ad, here by logging it,
 * whenever the check set through setCheckAllowFunc allows, or always when none is set.
 */
public class AdpushAgent {
    public interface CheckAllowFunc {
        boolean isAllow();
    }

    private static final String TAG = "AdpushAgent";
    private static AdpushAgent sInstance;

    private CheckAllowFunc checkAllowFunc;

    public static AdpushAgent getInstance() {
        if (sInstance == null) {
            sInstance = new AdpushAgent();
        }
        return sInstance;
    }

    public void setCheckAllowFunc(CheckAllowFunc checkAllowFunc) {
        this.checkAllowFunc = checkAllowFunc;
    }

    /** True when the house ad was shown. */
    public boolean displayAdpush() {
        if (checkAllowFunc != null && !checkAllowFunc.isAllow()) {
            return false;
        }
        Log.i(TAG, "house ad shown");
        return true;
    }
}
