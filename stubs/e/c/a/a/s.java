// Stand-in for the Play Billing client library (no real service, no IPC).
package e.c.a.a;

/** Fixed billing results. Every constant has its own code, so tests can tell them apart. */
public final class s {

    public static final e_2 o = new e_2(0, "OK");
    public static final e_2 p = new e_2(6, "Error");
    public static final e_2 j = new e_2(-1, "Service disconnected");
    public static final e_2 k = new e_2(-3, "Timed out");
    public static final e_2 e = new e_2(5, "SKU type can't be empty");
    public static final e_2 f = new e_2(-2, "Extra params for buy intent not supported");
    public static final e_2 g = new e_2(-7, "Offer id tokens not supported");
    public static final e_2 l = new e_2(-4, "Subscriptions not supported");
    public static final e_2 m = new e_2(-5, "Subscription update not supported");
    public static final e_2 n = new e_2(-6, "Multi-item purchases not supported");

    private s() {
    }
}
