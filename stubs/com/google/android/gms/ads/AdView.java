// Stand-in for Google Mobile Ads' AdView: an empty banner view; no ad ever loads into it.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Has no children, so under a wrap_content or at-most measure it takes no space.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Loads nothing.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
