// Stand-in for the Play Billing client library (no real service, no IPC).
package e.c.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** Buy request with extra params; the answer comes from b.buyIntent (refused unless allowed). */
public final class f0 implements Callable<Bundle> {

    public final b a;
    public final int b;
    public final j_2 c;
    public final String d;
    public final d_2 e;
    public final Bundle f;

    public f0(b client, int apiVersion, j_2 details, String skuType, d_2 params, Bundle extraParams) {
        this.a = client;
        this.b = apiVersion;
        this.c = details;
        this.d = skuType;
        this.e = params;
        this.f = extraParams;
    }

    @Override
    public Bundle call() {
        return a.buyIntent(c.a());
    }
}
