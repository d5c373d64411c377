/*
 * RecyclerView adapter that shows AppItem rows, each with a name, an icon loaded by Glide from the
 * item's icon URL, and an install button. Rows are inflated from item_app, and their views are
 * cached in AppViewHolder. On each bind a new AppInstallClickListener gets the row's position, so
 * the button looks up that item's URL in the shared items list when clicked.
 */
package app.quiz.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import vt.android.splearn.R;
import vt.android.splearn.model.AppItem;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    /**
     * The constructor stores the caller's list by reference; getItemCount and the click listeners
     * read it live.
     */
    public ArrayList<AppItem> items;
    public Context context;
    public AppListAdapter(ArrayList<AppItem> pathItems, Context context){
        this.items=pathItems;
        this.context=context;
    }
    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, final int position) {
        holder.appNameView.setText(items.get(position).getApp_Name());
        // The position is captured at bind time, and each rebind of a recycled holder replaces the
        // old listener with a new one.
        holder.installButton.setOnClickListener(new AppInstallClickListener(AppListAdapter.this,position));
        // Glide request: load the icon, center-crop it with a placeholder, then bind it to the ImageView
        String iconUrl = items.get(position).getResourceAppIcon();
        Glide.with(context).load(iconUrl).centerCrop().placeholder(R.drawable.ic_action_android).into(holder.iconView);

    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public TextView appNameView;
        public Button installButton;
        public ImageView iconView;
        public AppViewHolder(View itemView) {
            super(itemView);
            appNameView = itemView.findViewById(R.id.app_name);
            installButton = itemView.findViewById(R.id.bt_install);
            iconView = itemView.findViewById(R.id.app_icon);
        }
    }
}
