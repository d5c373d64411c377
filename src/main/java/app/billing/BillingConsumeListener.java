package app.billing;

import e.c.a.a.e_2;
import e.c.a.a.g_2;

/**
 * Passes each consume result and its purchase token to BillingManager.onConsumeResponse.
 */
public final class BillingConsumeListener implements g_2 {

    public final BillingManager manager;

    public BillingConsumeListener(BillingManager manager) {
        this.manager = manager;
    }
    
    @Override
    public final void b(e_2 billingResult, String purchaseToken) {
        manager.onConsumeResponse(billingResult, purchaseToken);
    }
}
