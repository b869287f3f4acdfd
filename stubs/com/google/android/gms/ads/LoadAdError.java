// Stand-in for the Google Mobile Ads SDK, which the registries here do not serve: it serves no ad.
package com.google.android.gms.ads;

public class LoadAdError {

    public final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
