/*
 * Shows a setup error on the manager's purchase target when the stored response code is non-zero;
 * nothing happens without a target.
 */
package app.billing;

import vt.android.splearn.activities.MarketActivity;

public final class SetupFinishedRunnable implements Runnable {

    public final BillingManager manager;
    
    public SetupFinishedRunnable(BillingManager manager) {
        this.manager = manager;
    }
    
    @Override
    public final void run() {
        BillingManager.PurchaseTarget target = manager.target;
        if (target != null) {
            int responseCode = manager.responseCode;
            // The target must be a MarketActivity, or this cast fails.
            MarketActivity activity = (MarketActivity) target;
            if (responseCode != 0) {
                activity.showError("Error when setup google billing");
            }
        }
    }
}
