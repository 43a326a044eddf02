package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (the ad service is not rebuilt here): the callbacks the
 * app overrides, each doing nothing. The stand-in InterstitialAd never calls them.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
