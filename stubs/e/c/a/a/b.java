// Stand-in for the Play Billing client library (no real service, no IPC).
package e.c.a.a;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.ProxyBillingActivity;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * The client. Setup, details and consume answers arrive on the main looper; details queries and
 * buy requests run on the executor r. Every buy request is refused (RESPONSE_CODE 3) unless a
 * test called allowNextPurchase() first.
 */
public class b extends a {

    // ---- test hooks (static, shared by all clients; call reset() between tests) ----

    /** Response code of the next setup (one-shot, then back to 0 = OK). */
    public static volatile int nextSetupResponse;

    private static final Object LOCK = new Object();
    private static boolean allowNext;
    private static PendingIntent grantIntent;
    private static Purchase grantPurchase;
    private static b grantClient;
    private static volatile Future<?> lastTask;

    /** Lets exactly the next buy request through. */
    public static void allowNextPurchase() {
        synchronized (LOCK) {
            allowNext = true;
        }
    }

    /** Clears every test hook. */
    public static void reset() {
        synchronized (LOCK) {
            allowNext = false;
            grantIntent = null;
            grantPurchase = null;
            grantClient = null;
        }
        nextSetupResponse = 0;
        lastTask = null;
    }

    /** Waits (at most 5 s) until the last task handed to any client's executor has finished. */
    public static void awaitTasks() {
        Future<?> task = lastTask;
        if (task == null) {
            return;
        }
        try {
            task.get(5, TimeUnit.SECONDS);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        } catch (Exception ex) {
            // failed, cancelled or still running: nothing more to wait for here
        }
    }

    // ---- client ----

    public final v d;
    public final Context e_4;
    public final Context f;
    /** The bound service: never set, nothing is bound. */
    public Object g;
    public r h;
    public boolean i = true;
    public boolean j = true;
    public boolean l = true;
    public boolean m = true;
    public boolean o = true;
    public boolean p = true;
    public boolean q;
    public final String b = "stand-in-1.0";
    public ExecutorService r = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "billing-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public volatile int a_4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public b(Context context, PurchasesListener listener) {
        this.e_4 = context.getApplicationContext();
        this.f = e_4;
        this.d = new v(listener);
    }

    @Override
    public boolean b() {
        return a_4 == 2;
    }

    /** Result for a request that could not be handed to the executor. */
    public e_2 d() {
        return a_4 == 0 || a_4 == 3 ? s.j : s.p;
    }

    /** Runs task on r; onTimeout (if any) runs on the main looper when it is not done in time. */
    public Future<?> e(Callable<?> task, long timeoutMs, Runnable onTimeout) {
        ExecutorService executor = r;
        if (executor == null) {
            return null;
        }
        Future<?> future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException ex) {
            return null;
        }
        lastTask = future;
        if (onTimeout != null) {
            mainHandler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMs);
        }
        return future;
    }

    /** Posts to the main looper. */
    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public void startConnection(SetupListener listener) {
        final int code = nextSetupResponse;
        nextSetupResponse = 0;
        if (a_4 == 3) {
            post(() -> listener.a(s.j));
            return;
        }
        a_4 = 1;
        final r connection = new r(listener);
        h = connection;
        post(() -> {
            SetupListener pending;
            synchronized (connection.a_4) {
                pending = connection.b ? null : connection.c;
            }
            if (pending == null || a_4 == 3) {
                return;
            }
            a_4 = code == 0 ? 2 : 0;
            pending.a(code == 0 ? s.o : new e_2(code, "Stand-in billing setup failed"));
        });
    }

    @Override
    public void consume(String purchaseToken, g_2 listener) {
        if (!b()) {
            listener.b(s.j, purchaseToken);
            return;
        }
        post(() -> listener.b(s.o, purchaseToken));
    }

    /** Answers a buy request: refused unless allowNextPurchase() was called since the last one. */
    public Bundle buyIntent(String sku) {
        Bundle bundle = new Bundle();
        synchronized (LOCK) {
            if (!allowNext) {
                bundle.putInt("RESPONSE_CODE", 3);
                bundle.putString("DEBUG_MESSAGE", "Billing unavailable (stand-in: purchases are not taken)");
                return bundle;
            }
            allowNext = false;
            String token = "stand-in-token-" + UUID.randomUUID();
            Intent intent = new Intent(f, ProxyBillingActivity.class).setAction("stand-in.BUY." + token);
            grantIntent = PendingIntent.getActivity(f, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            grantPurchase = new Purchase(sku, token);
            grantClient = this;
            bundle.putInt("RESPONSE_CODE", 0);
            bundle.putParcelable("BUY_INTENT", grantIntent);
            return bundle;
        }
    }

    /** Called by ProxyBillingActivity: reports the allowed purchase behind buyIntent with OK. */
    public static void deliverPurchase(PendingIntent buyIntent) {
        b client;
        Purchase purchase;
        synchronized (LOCK) {
            if (buyIntent == null || grantIntent == null
                    || !(buyIntent == grantIntent || buyIntent.equals(grantIntent))) {
                e.f.b.a.e.e.a.b("BillingClient", "Unknown buy intent; no purchase reported.");
                return;
            }
            client = grantClient;
            purchase = grantPurchase;
            grantIntent = null;
            grantPurchase = null;
            grantClient = null;
        }
        if (client.b() && client.d.b.b) {
            client.d.b.a_4.a(s.o, Collections.singletonList(purchase));
        }
    }
}
