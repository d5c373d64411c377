// Stand-in for the Play Billing client library (no real service, no IPC).
package e.c.a.a;

import org.json.JSONException;
import org.json.JSONObject;

/** Product details: a is the original JSON, b the parsed object. */
public class j_2 {

    public final String a;
    public final JSONObject b;

    public j_2(String json) throws JSONException {
        this.a = json;
        this.b = new JSONObject(json);
    }

    /** Product id. */
    public String a() {
        return b.optString("productId");
    }

    /** Product type, "inapp" or "subs". */
    public String b() {
        return b.optString("type");
    }

    /** Package name of the app selling it. */
    public String c() {
        return b.optString("packageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + a;
    }
}
