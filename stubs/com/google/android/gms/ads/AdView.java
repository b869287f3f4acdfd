// Stand-in for the Google Mobile Ads SDK, which the registries here do not serve: it serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The banner stays empty: no ad is served. */
    public void loadAd(AdRequest request) {
    }
}
