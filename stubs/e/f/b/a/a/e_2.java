// Stand-in for the ads SDK's ad request (built as new e_2(new e_2.a())). Carries nothing.
package e.f.b.a.a;

public class e_2 {

    public e_2(a builder) {
    }

    /** The request builder. */
    public static class a {
    }
}
