// Stand-in for the Play Billing client library (no real service, no IPC).
package e.c.a.a;

/** Carries purchase results to the purchases listener a_4 while b (registered) holds. */
public class w {

    public final PurchasesListener a_4;
    public volatile boolean b = true;

    public w(PurchasesListener listener) {
        this.a_4 = listener;
    }
}
