package com.tapjoy;

/** Stand-in for the Tapjoy SDK's TJConnectListener: told how Tapjoy.connect ended (not the real SDK). */
public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
