package com.tapjoy;

/** Stand-in for the Tapjoy SDK's TJActionRequest: a reward or purchase request the app completes (not the real SDK). */
public class TJActionRequest {
    private boolean completed;

    TJActionRequest() {
    }

    /** Marks the request done. */
    public void completed() {
        completed = true;
    }
}
