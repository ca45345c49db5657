package com.adcolony.sdk;

/** Stand-in for the AdColony SDK's AdColonyAdOptions: request options, none are used here (not the real SDK). */
public class AdColonyAdOptions {
}
