package com.ironsource.adapters.supersonicads;

/**
 * Stand-in for the IronSource SDK's SupersonicConfig (not the real SDK): one config object that
 * keeps the client-side callbacks flag.
 */
public class SupersonicConfig {
    private static final SupersonicConfig CONFIG = new SupersonicConfig();

    private boolean clientSideCallbacks;

    private SupersonicConfig() {
    }

    public static SupersonicConfig getConfigObj() {
        return CONFIG;
    }

    public void setClientSideCallbacks(boolean enabled) {
        // The flag is only stored; nothing in these stubs reads it.
        clientSideCallbacks = enabled;
    }
}
