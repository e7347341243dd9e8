/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (the SDK is not served here). It carries
 * nothing: the stand-in InterstitialAd never fills a request.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
