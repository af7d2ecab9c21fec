// Stand-in for Google Mobile Ads' AdListener.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Called when an ad closes. Does nothing here; subclasses override it.
     */
    public void onAdClosed() {
    }
}
