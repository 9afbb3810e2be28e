/*
 * Stand-in for Google Play services' LocationRequest: how often and how precisely the app wants
 * fixes.
 */
package com.google.android.gms.location;

/**
 * Negative intervals or displacement are kept here, unlike Play services, whose setters throw
 * IllegalArgumentException.
 */
public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int priority;
    long interval;
    long fastestInterval;
    float smallestDisplacement;

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationRequest setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float smallestDisplacement) {
        this.smallestDisplacement = smallestDisplacement;
        return this;
    }
}
