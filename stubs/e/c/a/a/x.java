// Stand-in for the Play Billing client library (no real service, no IPC).
package e.c.a.a;

/** Run when a details query takes too long: reports the timeout to the listener. */
public final class x implements Runnable {

    public final SkuDetailsListener a;

    public x(SkuDetailsListener listener) {
        this.a = listener;
    }

    @Override
    public void run() {
        a.onSkuDetailsResponse(s.k, null);
    }
}
