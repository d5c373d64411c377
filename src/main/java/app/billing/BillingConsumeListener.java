package app.billing;

import e.c.a.a.e_2;
import e.c.a.a.g_2;

/**
 * Passes each consume result and its purchase token to PurchaseHelper2.onConsumeResponse.
 */
public final class BillingConsumeListener implements g_2 {

    public final PurchaseHelper2 manager;

    public BillingConsumeListener(PurchaseHelper2 manager) {
        this.manager = manager;
    }
    
    @Override
    public final void b(e_2 billingResult, String purchaseToken) {
        manager.onConsumeResponse(billingResult, purchaseToken);
    }
}
