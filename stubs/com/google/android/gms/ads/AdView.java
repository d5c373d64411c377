// Stand-in for the ads SDK's banner view. No network: a(request) loads at once and shows a
// grey bar labelled "Test ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import e.f.b.a.a.e_2;
import e.f.b.a.a.f_2;

public class AdView extends TextView {
    public f_2 adSize;
    public String adUnitId;
    public e_2 lastRequest;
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

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads the request and shows the banner. */
    public void a(e_2 request) {
        lastRequest = request;
        loaded = true;
        loadCount++;
        setBackgroundColor(Color.LTGRAY);
        setText("Test ad");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sized like the banner (320x50 dp unless another size was set), within the parent's limits.
        f_2 size = adSize != null ? adSize : f_2.j;
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize(Math.round(size.widthDp * density), widthMeasureSpec);
        int height = resolveSize(Math.round(size.heightDp * density), heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
