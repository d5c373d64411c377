// Stand-in for the Play Billing client library (no real service, no IPC).
package e.c.a.a;

/** Told once when a connection attempt finishes (code 0 = connected). */
public interface SetupListener {
    void a(e_2 result);
}
