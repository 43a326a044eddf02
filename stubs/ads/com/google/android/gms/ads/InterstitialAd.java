package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's interstitial ad (the ad service is not rebuilt here): it never
 * loads an ad, so isLoaded is always false and show does nothing.
 */
public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        // No ad unit is ever served.
    }

    public void setAdListener(AdListener adListener) {
        // No ad loads, so the listener is never called.
    }

    /**
     * Unlike the SDK's loadAd, which throws IllegalStateException when no ad unit ID was set
     * first, this one checks nothing.
     */
    public void loadAd(AdRequest adRequest) {
        // No ad is ever filled.
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Nothing to show.
    }
}
