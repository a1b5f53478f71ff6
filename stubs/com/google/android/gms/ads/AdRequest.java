/* Stand-in for the Mobile Ads SDK's AdRequest (ad services are not rebuilt here): a request with no targeting. */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
