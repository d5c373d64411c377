/*
 * Keeps one interstitial ad for the app, built from the application context so no activity is
 * held. loadAd creates the ad and its listener only on the first call and requests a new ad on
 * every call. When a shown ad closes, the listener sets adClosed, runs and clears pendingLauncher,
 * then calls loadAd so the next ad loads at once.
 */
package app.billing;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import vt.android.splearn.R;

/**
 * Holds the one interstitial shown before a test result. When the shown ad closes, the pending
 * result screen opens and the next ad starts loading.
 */
public class AdManager {
    public static AdManager instance;

    public Context context;
    public InterstitialAd interstitialAd;
    public boolean adClosed;
    public AdCallback pendingLauncher;

    public AdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void loadAd() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(R.string.ad_id));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    adClosed = true;
                    // The field is cleared before launchResult runs, so a launcher set during that
                    // call is kept for the next close instead of being wiped.
                    AdCallback launcher = pendingLauncher;
                    pendingLauncher = null;
                    if (launcher != null) {
                        launcher.launchResult();
                    }
                    loadAd();
                }
            });
        }
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public interface AdCallback {
        void launchResult();
    }
}
