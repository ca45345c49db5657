package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's Ad type: the ad object a listener callback is about (not the real SDK). */
public interface Ad {
}
