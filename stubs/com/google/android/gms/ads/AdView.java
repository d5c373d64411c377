// Stand-in for the ads SDK's banner view. No network: loadAd(request) loads at once and shows a
// grey bar labelled "Test ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView here, whereas the library's AdView is a ViewGroup that hosts the ad. setAdSize may
 * also be called again here, which the library rejects with IllegalStateException.
 */
public class AdView extends TextView {
    public AdSize adSize;
    public String adUnitId;
    public boolean loaded;
    public int loadCount;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads the request and shows the banner. */
    public void loadAd(AdRequest request) {
        loaded = true;
        loadCount++;
        setBackgroundColor(Color.LTGRAY);
        setText("Test ad");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sized like the banner (320x50 dp unless another size was set), within the parent's limits.
        AdSize size = adSize != null ? adSize : AdSize.BANNER;
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize(Math.round(size.widthDp * density), widthMeasureSpec);
        int height = resolveSize(Math.round(size.heightDp * density), heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
