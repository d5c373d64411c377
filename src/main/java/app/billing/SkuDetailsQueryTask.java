/*
 * Queries details for one SKU of a given type and hands the outcome to a new PurchaseHelper for
 * that SKU. If the query is handed to the client, the listener gets its answer from there.
 * Otherwise run calls onSkuDetailsResponse itself with a result and a null list, which that method
 * only logs.
 */
package app.billing;

import android.text.TextUtils;

import e.c.a.a.e_2;
import e.c.a.a.n;
import e.c.a.a.s;
import e.c.a.a.u;
import e.c.a.a.x;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsQueryTask implements Runnable {

    public final BillingManager manager;
    public final String sku;
    public final String skuType;

    public SkuDetailsQueryTask(BillingManager sdkManager, String sku, String skuType) {
        this.manager = sdkManager;
        this.sku = sku;
        this.skuType = skuType;
    }

    @Override
    public final void run() {
        ArrayList<String> requestedSkus = new ArrayList<>();
        requestedSkus.add(sku);
        List<String> skuList = new ArrayList<>(requestedSkus);
        e.c.a.a.a billingClient = manager.billingClient;
        // A null type throws before anything is queried, while an empty type instead yields s.e.
        if (skuType == null) {
            throw new IllegalArgumentException("SKU type must be set");
        }
        PurchaseHelper listener = new PurchaseHelper(manager, sku);
        e.c.a.a.b clientImpl = (e.c.a.a.b) billingClient;
        e_2 obtained;
        if (!clientImpl.b()) {
            obtained =  s.j;
        } else if (TextUtils.isEmpty(skuType)) {
            e.f.b.a.e.e.a.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
            obtained =  s.e;
        } else {
            ArrayList<u> targetSkuList = new ArrayList<>();
            int i = 0;
            while ((i  < skuList.size())) {
                String targetSku = skuList.get(i);
                // An empty SKU throws IllegalArgumentException rather than producing a result.
                if (TextUtils.isEmpty(targetSku)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                targetSkuList.add(new u(targetSku));
                i++;
            }
            // A non-null return from e ends run here and leaves the reply to the listener; on
            // null, the result of d() is passed to the listener below.
            if (clientImpl.e(new n(clientImpl, skuType, targetSkuList, listener), 30000L, new x(listener)) != null) {
                return;
            }
            obtained = clientImpl.d();
        }
        listener.onSkuDetailsResponse(obtained, null);
    }
}
