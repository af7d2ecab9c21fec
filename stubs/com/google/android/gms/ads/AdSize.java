// Stand-in for Google Mobile Ads' AdSize: only the requested width in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int widthDp;

    private AdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    /**
     * A banner size of the given width in dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerSize(Context context, int widthDp) {
        return new AdSize(widthDp);
    }
}
