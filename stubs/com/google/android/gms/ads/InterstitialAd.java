// Stand-in for Google Mobile Ads' InterstitialAd: no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Loads nothing, so isLoaded() stays false.
     */
    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Whether an ad is loaded: never.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Nothing is loaded, so nothing is shown and the listener is not called.
     */
    public void show() {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
