/*
 * Wires a billing client to MarketActivity and reacts to its purchase and consume callbacks. The
 * constructor registers this object as the client's purchases listener and starts the connection
 * right away, so setup begins before any purchase call. Purchases reported to a are passed one by
 * one to consume, each with a BillingConsumeListener built on this manager. target must be a
 * MarketActivity, because both a and onConsumeResponse cast it to show messages.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;

import app.storage.AppPreferences;

import e.c.a.a.Purchase;
import e.c.a.a.PurchasesListener;
import e.c.a.a.e_2;

import java.util.List;

import vt.android.splearn.activities.MarketActivity;

/**
 * Billing for MarketActivity's ads-removal product: connects the client, consumes every purchase
 * it reports and, once a consume succeeds, stores "ads_remove" = 2 so ads are no longer shown.
 */
public class BillingManager implements PurchasesListener {

    /** Implemented by MarketActivity, which shows the results. */
    public interface PurchaseTarget {
    }

    public e.c.a.a.a billingClient;
    public boolean serviceConnected;
    public Context context;
    public PurchaseTarget target;
    public int responseCode;

    public BillingManager(Activity activity, PurchaseTarget target) {
        this.context = activity;
        this.target = target;
        this.billingClient = new e.c.a.a.b(activity, this);
        startServiceConnection(new SetupFinishedRunnable(this));
    }

    /** Connects; when setup finishes, records the result and then runs onFinished, OK or not. */
    public void startServiceConnection(Runnable onFinished) {
        billingClient.startConnection(result -> {
            responseCode = result.a;
            // serviceConnected is true only when result.a is 0, while responseCode keeps the raw
            // value.
            serviceConnected = result.a == 0;
            onFinished.run();
        });
    }

    /** Purchases callback: consumes each purchase on OK; errors other than user-cancelled are shown. */
    @Override
    public void a(e_2 result, List<Purchase> purchases) {
        if (result.a == 0) {
            // With result.a of 0 and a null list nothing is consumed and no message is shown.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    // One consume request per purchase, so a list of two purchases leads to two
                    // requests.
                    billingClient.consume(purchase.purchaseToken, new BillingConsumeListener(this));
                }
            }
        } else if (result.a != 1) {
            ((MarketActivity) target).showError("Purchase failed (code " + result.a + "): " + result.b);
        }
    }

    public void onConsumeResponse(e_2 result, String token) {
        // Any other result.a leaves the preference unchanged and shows nothing.
        if (result.a == 0) {
            AppPreferences.putInt(context, "ads_remove", 2);
            ((MarketActivity) target).showAlert("Thank you! Ads are removed.");
        }
    }
}
