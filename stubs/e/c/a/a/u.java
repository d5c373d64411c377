// Stand-in for the Play Billing client library (no real service, no IPC).
package e.c.a.a;

/** One product id of a details query. */
public final class u {

    public final String a;

    public u(String sku) {
        this.a = sku;
    }
}
