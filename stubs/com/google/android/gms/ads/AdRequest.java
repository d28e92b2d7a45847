// Stand-in for Google Mobile Ads' AdRequest: it requests no ads. Only what MyActivity calls.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
