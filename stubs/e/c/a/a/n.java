// Stand-in for the Play Billing client library (no real service, no IPC).
package e.c.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Details query, run on the client's executor: one j_2 per requested id, of the requested type,
 * handed to the listener on the main looper.
 */
public final class n implements Callable<Void> {

    public final b a;
    public final String b;
    public final List<u> c;
    public final SkuDetailsListener d;

    public n(b client, String skuType, List<u> skus, SkuDetailsListener listener) {
        this.a = client;
        this.b = skuType;
        this.c = skus;
        this.d = listener;
    }

    @Override
    public Void call() throws Exception {
        final List<j_2> details = new ArrayList<>();
        for (u sku : c) {
            JSONObject json = new JSONObject()
                    .put("productId", sku.a)
                    .put("type", b)
                    .put("price", "\u20ac0.99")
                    .put("packageName", a.e_4.getPackageName());
            details.add(new j_2(json.toString()));
        }
        a.post(() -> d.onSkuDetailsResponse(s.o, details));
        return null;
    }
}
