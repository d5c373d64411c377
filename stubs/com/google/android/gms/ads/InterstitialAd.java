// Stand-in for the ads SDK's interstitial ad. No network: a load completes on the next turn
// of the main looper, and showing closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public String adUnitId;
    public AdListener listener;
    public boolean loaded;
    public int showCount;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Starts a load; the ad becomes loaded when the main looper runs the posted result. */
    public void loadAd(AdRequest request) {
        // Needs no ad unit id and never fails, whereas the library throws IllegalStateException
        // when loadAd comes before setAdUnitId.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    /** Whether an ad is loaded and ready to show. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad, which closes at once. Does nothing if no ad is loaded. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        showCount++;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
