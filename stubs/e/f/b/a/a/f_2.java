// Stand-in for the ads SDK's ad size; j is the standard banner, 320x50 dp.
package e.f.b.a.a;

public class f_2 {
    public static final f_2 j = new f_2(320, 50);

    public final int widthDp;
    public final int heightDp;

    public f_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
