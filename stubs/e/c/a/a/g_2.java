// Stand-in for the Play Billing client library (no real service, no IPC).
package e.c.a.a;

/** Receives the result of a consume call with the purchase token it was made for. */
public interface g_2 {
    void b(e_2 result, String purchaseToken);
}
