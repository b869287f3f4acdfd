// Stand-in for the Google Mobile Ads SDK, which the registries here do not serve: it serves no ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    /** No ad is served, so every load fails. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Fails synchronously, unlike the SDK, which calls back later.
        callback.onAdFailedToLoad(new LoadAdError("No ad served for " + adUnitId));
    }

    public abstract void show(Activity activity);
}
