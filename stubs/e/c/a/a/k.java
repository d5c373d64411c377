// Stand-in for the Play Billing client library (no real service, no IPC).
package e.c.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** Plain buy request; the answer comes from b.buyIntent (refused unless allowed). */
public final class k implements Callable<Bundle> {

    public final b a;
    public final j_2 b;
    public final String c;

    public k(b client, j_2 details, String skuType) {
        this.a = client;
        this.b = details;
        this.c = skuType;
    }

    @Override
    public Bundle call() {
        return a.buyIntent(b.a());
    }
}
