package app.quiz.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e.d.a.i_2;
import e.d.a.j_2;
import e.d.a.n.o.b.o;

import java.util.ArrayList;

import vt.android.splearn.R;
import vt.android.splearn.model.AppItem;

/**
 * Binds AppItem entries to item_app rows. Each row shows a name, an icon loaded from
 * getResourceAppIcon and an install button that opens the item's URL.
 */
public class AppListAdapter extends RecyclerView.d_2<AppListAdapter.AppViewHolder> {
    public ArrayList<AppItem> items;
    public Context context;
    public AppListAdapter(ArrayList<AppItem> pathItems, Context context){
        this.items=pathItems;
        this.context=context;
    }
    @Override
    public AppViewHolder e(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void d(AppViewHolder holder, final int position) {
        // Each bind attaches a new listener that keeps this position. A row must be rebound after
        // the list changes, or a click opens the wrong item's URL.
        holder.appNameView.setText(items.get(position).getApp_Name());
        holder.installButton.setOnClickListener(new AppInstallClickListener(AppListAdapter.this,position));
        // Glide request: load the icon, center-crop it with a placeholder, then bind it to the ImageView
        j_2 requestManager = e.d.a.c_2.d(context);
        String iconUrl = items.get(position).getResourceAppIcon();
        i_2 request = new i_2(requestManager.a_4, requestManager, Drawable.class, requestManager.b);
        request.G = iconUrl;
        request.J = true;
        e.d.a.n.o.b.j_2 centerOutside = e.d.a.n.o.b.j_2.b;
        i_2 iconRequest = (i_2) ((i_2) request.p(centerOutside, new e.d.a.n.o.b.g_2())).h(R.drawable.ic_action_android);
        ImageView iconView = holder.iconView;
        e.d.a.t.j_2.a();
        // iconView comes from findViewById in the holder. If item_app lacks R.id.app_icon, binding
        // throws here for every row.
        if (iconView == null) {
            throw new NullPointerException("Argument must not be null");
        }
        e.d.a.r.a options = iconRequest;
        // Without an explicit transformation, the ImageView's scale type picks one
        if (!e.d.a.r.a.e(iconRequest.b_3, 2048) && iconRequest.o && iconView.getScaleType() != null) {
            switch (iconView.getScaleType()) {
                case CENTER_CROP:
                    // Uses the same strategy and transformation pair that the request above
                    // already applied.
                    options = iconRequest.b_4().f(centerOutside, new e.d.a.n.o.b.g_2());
                    break;
                case CENTER_INSIDE:
                    options = iconRequest.b_4().f(e.d.a.n.o.b.j_2.c, new e.d.a.n.o.b.h_2());
                    options.z = true;
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = iconRequest.b_4().f(e.d.a.n.o.b.j_2.a, new o());
                    options.z = true;
                    break;
                case FIT_XY:
                    options = iconRequest.b_4().f(e.d.a.n.o.b.j_2.c, new e.d.a.n.o.b.h_2());
                    options.z = true;
                    break;
                // Other scale types, such as CENTER and MATRIX, keep the request's own options
                // unchanged.
                default:
                    break;
            }
        }
        Class<?> transcodeClass = iconRequest.D;
        e.d.a.r.h.d_2 target;
        // A Bitmap transcode class gets one target type and any Drawable subtype gets the other.
        // Every other class throws before the load starts.
        if (Bitmap.class.equals(transcodeClass)) {
            target = new e.d.a.r.h.b(iconView);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new e.d.a.r.h.c_2(iconView);
        }
        iconRequest.u(target, null, options, e.d.a.t.e_2.a);

    }


    @Override
    public int a() {
        // The count is the live list size. A null list throws here, and later changes need a
        // notify call.
        return items.size();
    }


    /**
     * Caches the three row views once per inflated row. All three ids must exist in item_app, or
     * the fields stay null.
     */
    public static class AppViewHolder extends RecyclerView.y {
        public TextView appNameView;
        public Button installButton;
        public ImageView iconView;
        public AppViewHolder(View itemView) {
            super(itemView);
            appNameView =(TextView)itemView.findViewById(R.id.app_name);
            installButton =(Button)itemView.findViewById(R.id.bt_install);
            iconView =(ImageView)itemView.findViewById(R.id.app_icon);
        }
    }
}
