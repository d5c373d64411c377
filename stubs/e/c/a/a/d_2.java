// Stand-in for the Play Billing client library (no real service, no IPC).
package e.c.a.a;

import java.util.ArrayList;

/** Billing flow parameters, filled in field by field by the caller. */
public class d_2 {

    public boolean a;
    public String b;
    public String c;
    public String d;
    public String e;
    public int f;
    public ArrayList<j_2> g;
    public boolean h;
}
