/*
 * Stand-in for the Google Mobile Ads listener, which is not rebuilt here. The stand-in ads never
 * load, so nothing calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
