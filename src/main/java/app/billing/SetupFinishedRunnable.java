package app.billing;

import vt.android.splearn.activities.MarketActivity;

public final class SetupFinishedRunnable implements Runnable {

    public final PurchaseHelper2 manager;
    
    public SetupFinishedRunnable(PurchaseHelper2 obj) {
        this.manager = obj;
    }
    
    /**
     * No target does nothing, and response code 0 shows nothing. The cast runs before the code
     * check, so any non-null target that is not a MarketActivity throws.
     */
    @Override
    public final void run() {
        PurchaseHelper2.PurchaseTarget target = manager.target;
        if (target != null) {
            int responseCode = manager.responseCode;
            MarketActivity activity = (MarketActivity) target;
            if (responseCode != 0) {
                activity.showError("Error when setup google billing");
            }
        }
    }
}
