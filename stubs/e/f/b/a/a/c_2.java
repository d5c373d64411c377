// Stand-in for the ads SDK's ad listener, as used with the interstitial stand-in j_2.
package e.f.b.a.a;

public abstract class c_2 {

    /** Called on the main looper when a load finishes. */
    public void onAdLoaded() {
    }

    /** Called when a shown interstitial is closed. */
    public void onAdClosed() {
    }
}
