// Stand-in for the Play Billing client library (no real service, no IPC).
package e.c.a.a;

import java.util.List;

/** Receives purchase results; purchases is null unless the result is OK. */
public interface PurchasesListener {
    void a(e_2 result, List<Purchase> purchases);
}
