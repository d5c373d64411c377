package app.billing;

import android.content.Context;

import e.f.b.a.a.c_2;
import e.f.b.a.a.e_2;
import e.f.b.a.a.j_2;

import vt.android.splearn.R;

/**
 * Holds the one interstitial shown before a test result. When the shown ad closes, the pending
 * result screen opens and the next ad starts loading.
 */
public class AdManager {
    public static AdManager instance;

    public Context context;
    public j_2 interstitialAd;
    public boolean adClosed;
    public AdCallback pendingLauncher;

    public AdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void loadAd() {
        if (interstitialAd == null) {
            interstitialAd = new j_2(context);
            interstitialAd.setAdUnitId(context.getString(R.string.ad_id));
            interstitialAd.setAdListener(new c_2() {
                @Override
                public void onAdClosed() {
                    adClosed = true;
                    AdCallback launcher = pendingLauncher;
                    pendingLauncher = null;
                    if (launcher != null) {
                        launcher.launchResult();
                    }
                    loadAd();
                }
            });
        }
        interstitialAd.loadAd(new e_2(new e_2.a()));
    }

    public interface AdCallback {
        void launchResult();
    }
}
