/*
 * Stand-in for the Google Mobile Ads interstitial, which is not rebuilt here: no ad ever loads,
 * so isLoaded() stays false and each action behind an interstitial runs at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Always false, unlike the SDK's after a load.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
