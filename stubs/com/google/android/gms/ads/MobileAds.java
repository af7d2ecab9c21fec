// Stand-in for Google Mobile Ads' MobileAds: there is no ad network to start, so initialization is at once complete.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static RequestConfiguration requestConfiguration;

    private MobileAds() {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        // Kept only so the call has somewhere to go; no request is ever made with it.
        requestConfiguration = configuration;
    }

    /**
     * Nothing is started, so the listener, if any, is told at once, on the calling thread.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus());
        }
    }
}
