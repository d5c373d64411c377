// Stand-in for the ads SDK's ad listener, as used with the interstitial stand-in.
package com.google.android.gms.ads;

/**
 * Lacks the library's other callbacks, such as onAdFailedToLoad.
 */
public abstract class AdListener {

    /** Called on the main looper when a load finishes. */
    public void onAdLoaded() {
    }

    /** Called when a shown interstitial is closed. */
    public void onAdClosed() {
    }
}
