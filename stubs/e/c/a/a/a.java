// Stand-in for the Play Billing client library (no real service, no IPC).
package e.c.a.a;

/** The billing client as the app holds it. */
public abstract class a {

    /** True once setup has finished OK and the connection has not been ended. */
    public abstract boolean b();

    /** Connects; the setup result reaches the listener later, on the main looper. */
    public abstract void startConnection(SetupListener listener);

    /** Consumes the purchase with this token; the result reaches the listener on the main looper. */
    public abstract void consume(String purchaseToken, g_2 listener);
}
