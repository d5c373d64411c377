// Stand-in for the ads SDK's ad request (built as new AdRequest.Builder().build()). Carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    AdRequest(Builder builder) {
    }

    /** The request builder. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
