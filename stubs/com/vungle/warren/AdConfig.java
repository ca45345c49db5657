package com.vungle.warren;

/** Stand-in for the Vungle SDK's AdConfig: play options, none are used here (not the real SDK). */
public class AdConfig {
}
