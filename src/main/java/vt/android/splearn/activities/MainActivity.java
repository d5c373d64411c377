/*
 * Home screen that lists quiz topics through a TopicAdapter over the data that
 * LocalQuestionController loads. The topics appear in a two-column grid or a vertical list, chosen
 * by the rc_view_type preference. Back first walks up the adapter's path stack; at the top level a
 * stored count_back value decides whether to show a rating dialog or let the activity close. Until
 * show_policy holds 2, a privacy policy dialog blocks the screen, and only its continue button,
 * handled by PolicyAcceptListener, closes it.
 */
package vt.android.splearn.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import app.storage.AppPreferences;

import app.billing.LessonCatalog;
import app.quiz.callback.TopicCallback;
import app.quiz.ui.TopicAdapter;
import app.ui.menu.BottomSheetMenu;
import app.ui.menu.MainActivityHost;
import app.ui.menu.PolicyAcceptListener;

import vt.android.splearn.R;
import vt.android.splearn.controller.LocalQuestionController;

public class MainActivity extends FullscreenBaseActivity implements TopicCallback {
  public TopicAdapter adapter;
  public RecyclerView recyclerView;
  public boolean gridLayout;

  public RecyclerView.LayoutManager layoutManager;

  @Override
  public void onBackPressed() {
    boolean handled;
    // go one level up in the topic list if possible
    if (adapter.pathStack.size() > 1) {
      adapter.setCurrentItem(adapter.pathStack.pop());
      handled = true;
    } else {
      handled = false;
    }
    if (!handled) {
      boolean showRating = true;
      int numberBack = AppPreferences.getInt(this, "count_back");
      // While the stored count is below 3, each top-level back press increments it and shows the
      // rating dialog instead of exiting. From 3 on, including the 5 that the rating dialog
      // writes, back falls through to the default and closes the activity. Example: a count of 2
      // becomes 3 and the dialog shows; the next press exits.
      if (numberBack < 3) {
        AppPreferences.putInt(this, "count_back", ++numberBack);
      } else {
        showRating = false;
        super.onBackPressed();
      }
      if (showRating) {
        showRatingDialog();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The data must be loaded before the adapter is built below, and super.onCreate must run
    // before findViewById because the base class sets the content view.
    LocalQuestionController.getInstance().loadDataItem(this);
    super.onCreate(savedInstanceState);
    recyclerView = findViewById(R.id.recycleView);
    adapter = new TopicAdapter(this, LocalQuestionController.getInstance().dataItem, this, null);
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    gridLayout = preferences.getBoolean("rc_view_type", false);
    // The stored flag defaults to false, which gives the vertical list; true gives two columns.
    if (gridLayout) {
      layoutManager = new GridLayoutManager(this, 2);
    } else {
      // vertical list
      layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    }
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);

    int showPolicy = AppPreferences.getInt(getApplicationContext(), "show_policy");
    // Any stored value other than 2 shows the dialog again on each creation. Because it is not
    // cancelable, back presses and outside taps do not close it.
    if (showPolicy != 2) {
      final Dialog dialog = new Dialog(this, R.style.AlertDialogTheme);
      dialog.setContentView(R.layout.dialog_privacy_policy);

      TextView tx = dialog.findViewById(R.id.privacy_policy);
      tx.setMovementMethod(LinkMovementMethod.getInstance());
      Button button = dialog.findViewById(R.id.btContinue);
      button.setOnClickListener(new PolicyAcceptListener(this, dialog));
      dialog.setCancelable(false);
      dialog.show();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    LessonCatalog.shouldShowAds(this);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void openMoreOptions(View v) {
    BottomSheetMenu bottomSheetFragment = new BottomSheetMenu();
    // The menu reaches this activity only through the MainActivityHost set on its host field
    // before show.
    bottomSheetFragment.host = new MainActivityHost(this);
    bottomSheetFragment.show(getSupportFragmentManager(), "ModalBottomSheet");
  }

  public final void showRatingDialog() {
    // The dialog is shown before its views are looked up, since the views of an AlertDialog built
    // with setView exist only after its content has been created.
    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
    builder.setView(R.layout.dialog_rating);
    final AlertDialog d = builder.create();
    d.setCancelable(false);
    d.show();
    final SimpleRatingBar ratingBar = d.findViewById(R.id.rating_stars);
    ratingBar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Writing 5 puts count_back past the limit of 3, so later top-level back presses exit
        // without this dialog. Ratings above 4, such as 4.5 or 5, open the store page; a rating of
        // 4 or less shows thanks and finishes the activity.
        AppPreferences.putInt(getApplicationContext(), "count_back", 5);
        if (ratingBar.getRating() > 4) {
          LessonCatalog.openUrl(getApplicationContext(), "https://play.google.com/store/apps/details?id=vt.android.splearn");
          d.dismiss();
        } else {
          Toast.makeText(MainActivity.this, getResources().getString(R.string.thank_you_for_your_rating), Toast.LENGTH_SHORT).show();
          MainActivity.this.finish();
        }
      }
    });
    d.findViewById(R.id.bt_Exit).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Exit finishes the activity without changing count_back, so the dialog can appear again
        // on later top-level back presses while the count stays below 3.
        MainActivity.this.finish();
      }
    });
    d.findViewById(R.id.bt_rate).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the store page but leaves the dialog showing.
        LessonCatalog.openUrl(getApplicationContext(), "https://play.google.com/store/apps/details?id=vt.android.splearn");
        AppPreferences.putInt(getApplicationContext(), "count_back", 5);
      }
    });
  }

  @Override
  public void openRate(View view) {
    showRatingDialog();
  }
}
