// Stand-in for the Play Billing client library (no real service, no IPC).
package e.f.b.a.e.e;

import android.os.Bundle;
import android.util.Log;

/** Logging and response-bundle helpers of the billing client. */
public final class a {

    private a() {
    }

    /** Debug log. */
    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** Warning log. */
    public static void b(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** The bundle's "RESPONSE_CODE", 0 when absent; 6 (error) for a null bundle. */
    public static int d(Bundle bundle, String tag) {
        if (bundle == null) {
            b(tag, "Unexpected null bundle received!");
            return 6;
        }
        return bundle.getInt("RESPONSE_CODE", 0);
    }

    /** The bundle's "DEBUG_MESSAGE", "" when absent. */
    public static String e(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }
}
