/*
 * Bottom-sheet menu for MainActivity that offers market, layout toggle, sound toggle, share and
 * feedback. onCreateView labels the toggle rows from stored preferences, and onClick acts on the
 * tapped row and then dismisses the sheet. It reaches the activity only by casting host to
 * MainActivityHost, so every action depends on that wrapper being in place. Each time the sheet is
 * shown its view is rebuilt, so toggled labels appear on the next opening.
 */
package app.ui.menu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.storage.AppPreferences;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import vt.android.splearn.R;
import vt.android.splearn.activities.MainActivity;
import vt.android.splearn.activities.MarketActivity;

public class BottomSheetMenu extends BottomSheetDialogFragment implements View.OnClickListener
{
    /**
     * Callers may set this before showing the sheet; it must be a MainActivityHost, because
     * onClick casts it.
     */
    public Host host;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.bottom_sheet_layout, container, false);
        // A sheet recreated after rotation or process restore has no host yet.
        if (host == null) host = new MainActivityHost((MainActivity) requireActivity());
        
        boolean isSoundOn = AppPreferences.isSoundOn(inflater.getContext());
        
        // Each toggle row shows the action a tap would take, so when sound is off the row offers
        // turning it on.
        if (!isSoundOn)
        {
            ((ImageView) view.findViewById(R.id.sound_on_icon)).setImageDrawable(inflater.getContext().getResources().getDrawable(R.drawable.ic_action_sound_on));
            ((TextView) view.findViewById(R.id.sound_on_text)).setText(R.string.sound_on);
        }
        else
        {
            ((ImageView) view.findViewById(R.id.sound_on_icon)).setImageDrawable(inflater.getContext().getResources().getDrawable(R.drawable.ic_action_sound_off));
            ((TextView) view.findViewById(R.id.sound_on_text)).setText(R.string.sound_off);
        }
        
        // A true value here means grid layout, because the toggle below stores gridLayout under
        // this key; while it is false the row offers grid view.
        boolean isListView = PreferenceManager.getDefaultSharedPreferences(inflater.getContext()).getBoolean(
            "rc_view_type", false);
        if (!isListView)
        {
            ((ImageView) view.findViewById(R.id.icon_view_type)).setImageDrawable(inflater.getContext().getResources().getDrawable(R.drawable.ic_action_grid_view));
            ((TextView) view.findViewById(R.id.txt_view_type)).setText(R.string.grid_view);
        }
        else
        {
            ((ImageView) view.findViewById(R.id.icon_view_type)).setImageDrawable(inflater.getContext().getResources().getDrawable(R.drawable.ic_action_list_view));
            ((TextView) view.findViewById(R.id.txt_view_type)).setText(R.string.list_view);
        }
        
        view.findViewById(R.id.ll_market).setOnClickListener(this);
        view.findViewById(R.id.ll_view_type).setOnClickListener(this);
        view.findViewById(R.id.ll_sound).setOnClickListener(this);
        view.findViewById(R.id.ll_share).setOnClickListener(this);
        view.findViewById(R.id.ll_feedback).setOnClickListener(this);
        return view;
    }
    
    public interface Host
    {
        
    }
    
    @Override
    public void onClick(View v)
    {
        // Every case except the default casts host to MainActivityHost, since the Host interface
        // exposes nothing.
        switch (v.getId())
        {
            case R.id.ll_feedback:
                MainActivity activity = ((MainActivityHost) this.host).activity;
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
    
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
                email.putExtra(Intent.EXTRA_TEXT, "Hi");
    
                // The mailto selector limits the chooser to email apps while the ACTION_SEND
                // intent carries the address, subject and body.
                email.setSelector(emailIntent);
    
                try
                {
                    activity.startActivity(Intent.createChooser(email, activity.getResources().getString(R.string.feedback)));
                }
                catch (ActivityNotFoundException ex)
                {
                    Toast.makeText(activity, "Error occur!!!", Toast.LENGTH_SHORT).show();
                }
                
                break;
            case R.id.ll_market:
                MainActivityHost host = (MainActivityHost) this.host;
                Intent intent = new Intent(host.activity, MarketActivity.class);
                // CLEAR_TOP reuses an existing MarketActivity in the task and removes the
                // activities above it, rather than stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                host.activity.startActivity(intent);
                break;
            case R.id.ll_share:
                host = (MainActivityHost) this.host;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "I suggest this app for you : https://links.example/apps");
                sendIntent.setType("text/plain");
                host.activity.startActivity(sendIntent);
                break;
            case R.id.ll_sound:
                host = (MainActivityHost) this.host;
                // Inverts the current value and writes it under "sound_on"; commit writes
                // synchronously, so the new value is stored before the sheet closes.
                boolean soundOn = !AppPreferences.isSoundOn(host.activity);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                    host.activity).edit();
                editor.putBoolean("sound_on", soundOn);
                editor.commit();
                break;
            case R.id.ll_view_type:
                host = (MainActivityHost) this.host;
                // Flips the activity's flag, stores it, then swaps the RecyclerView's layout
                // manager (two columns for grid) and rebinds every item.
                host.activity.gridLayout = !host.activity.gridLayout;
                editor = PreferenceManager.getDefaultSharedPreferences(host.activity).edit();
                editor.putBoolean("rc_view_type",
                    host.activity.gridLayout);
                editor.commit();
                host.activity.layoutManager = host.activity.gridLayout ? (new GridLayoutManager(host.activity, 2)) : (new LinearLayoutManager(host.activity));
                host.activity.recyclerView.setLayoutManager(host.activity.layoutManager);
                host.activity.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        // Runs for every click, including unknown ids.
        dismiss();
    }
}
