// Stand-in for the Play Billing client library (no real service, no IPC).
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;

/**
 * Started with the "BUY_INTENT" PendingIntent of an allowed purchase: hands that purchase to the
 * client's purchases listener (on this thread, during onCreate) and finishes. Any other intent
 * reports nothing.
 */
public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        // Skips the purchase screen the library's activity launches and waits on.
        e.c.a.a.b.deliverPurchase(buyIntent);
        finish();
    }
}
