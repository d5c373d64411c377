// Stand-in for the ads SDK's ad size; BANNER is the standard banner, 320x50 dp.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    /**
     * Public fields here; the library exposes getWidth() and getHeight() instead.
     */
    public final int widthDp;
    public final int heightDp;

    public AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
