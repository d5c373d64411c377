// Stand-in for the Play Billing client library (no real service, no IPC).
package e.c.a.a;

/** Holds the receiver b for purchase results; a() unregisters it when the connection ends. */
public class v {

    public final w b;

    public v(PurchasesListener listener) {
        this.b = new w(listener);
    }

    public void a() {
        b.b = false;
    }
}
