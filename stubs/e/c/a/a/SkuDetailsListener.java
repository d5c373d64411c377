// Stand-in for the Play Billing client library (no real service, no IPC).
package e.c.a.a;

import java.util.List;

/** Receives the answer to a product details query; details is null unless the result is OK. */
public interface SkuDetailsListener {
    void onSkuDetailsResponse(e_2 result, List<j_2> details);
}
