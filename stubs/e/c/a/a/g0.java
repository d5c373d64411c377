// Stand-in for the Play Billing client library (no real service, no IPC).
package e.c.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** Buy request replacing an old SKU; the answer comes from b.buyIntent (refused unless allowed). */
public final class g0 implements Callable<Bundle> {

    public final b a;
    public final d_2 b;
    public final j_2 c;

    public g0(b client, d_2 params, j_2 details) {
        this.a = client;
        this.b = params;
        this.c = details;
    }

    @Override
    public Bundle call() {
        return a.buyIntent(c.a());
    }
}
