/*
 * Base screen that picks a dark or light main layout from the stored dark mode setting and finds
 * the banner ad view in it. Each time the screen resumes it either shows the banner and loads a
 * prebuilt ad request into it, or hides the banner, depending on LessonCatalog.shouldShowAds.
 * Subclasses rely on this onCreate to set the content view, so they must call it before looking up
 * their own views.
 */
package vt.android.splearn.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.storage.AppPreferences;

import app.billing.LessonCatalog;

import vt.android.splearn.R;

public abstract class FullscreenBaseActivity extends AppCompatActivity {
  public AdView adView;

  public AdRequest adRequest;
  public boolean darkMode;

  public void openMoreOptions(View v) {
  }

  public void openRate(View view) {
  }

  /**
   * Writes the inverted flag under dark_mode with a synchronous commit, then starts MainActivity
   * with CLEAR_TOP so onCreate can pick the layout again. The darkMode field of this instance is
   * left unchanged.
   */
  public void nightMode(View view) {
    boolean night = !darkMode;
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("dark_mode", night).commit();
    Intent intent = new Intent(this, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    darkMode = AppPreferences.isDarkMode(getApplicationContext());
    // Both layouts must contain R.id.adView, because onResume uses adView without a null check.
    setContentView(darkMode ? R.layout.main_activity_dark : R.layout.main_activity_light);
    AppPreferences.getInt(this, "ads_remove");

    adView = findViewById(R.id.adView);

    // ad request loaded in onResume
    adRequest = new AdRequest.Builder().build();
  }

  @Override
  public void onResume() {
    super.onResume();
    // This is checked on every resume, so a change in the ad state takes effect the next time the
    // screen comes back.
    if (LessonCatalog.shouldShowAds(this)) {
      adView.setVisibility(View.VISIBLE);
      adView.loadAd(adRequest);
    } else {
      adView.setVisibility(View.GONE);
    }
  }
}
