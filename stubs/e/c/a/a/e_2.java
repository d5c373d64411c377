// Stand-in for the Play Billing client library (no real service, no IPC).
package e.c.a.a;

/** A billing result: response code a (0 = OK, 1 = user cancelled, ...) and debug message b. */
public class e_2 {

    public int a;
    public String b;

    public e_2() {
    }

    public e_2(int code, String message) {
        this.a = code;
        this.b = message;
    }

    @Override
    public String toString() {
        return "BillingResult(" + a + ", " + b + ")";
    }
}
