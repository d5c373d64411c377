// Stand-in for the Play Billing client library (no real service, no IPC).
package e.c.a.a;

/** A purchase the stand-in let through (only ever after b.allowNextPurchase()). */
public final class Purchase {

    public final String sku;
    public final String purchaseToken;

    public Purchase(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public String toString() {
        return "Purchase(" + sku + ", " + purchaseToken + ")";
    }
}
