// Stand-in for Google Mobile Ads' InterstitialAd: it requests and shows no ads. loadAd marks an
// ad as loaded and show uses it up, so the caller's isLoaded()/show() branch runs as written.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
