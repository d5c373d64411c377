/*
 * Runs one quiz. The question_path extra names the test data that LocalQuestionController loads,
 * QuestionPagerAdapter shows it as pages in a ViewPager, and ReviewAdapter lists the answers in a
 * sliding side panel used to jump between questions. When LessonCatalog.shouldShowAds is true, the
 * pager also holds an ad page at pagerAdapter.adPosition, so the page listener, the review list
 * and updateIndicator all shift indices by one around it. A progress bar and a text indicator
 * follow the scrolled page, and a bottom banner is loaded on resume. The feedback button mails a
 * screenshot together with the test path and the page number.
 */
package vt.android.splearn.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.viewpager.widget.ViewPager;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.storage.AppPreferences;

import app.billing.LessonCatalog;
import app.quiz.callback.QuizHost;
import app.quiz.ui.QuestionPagerAdapter;
import app.quiz.ui.ReviewAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import vt.android.splearn.R;
import vt.android.splearn.controller.LocalQuestionController;
import vt.android.splearn.model.ItemAnswerReview;
import vt.android.splearn.model.TestData;
import vt.android.splearn.views.SlidingPanelWithoutSwipe;
import vt.android.splearn.views.WrapContentHeightViewPager;

public class TestContentActivity extends AppCompatActivity implements
    View.OnClickListener, QuizHost {
  public Context context;

  public boolean darkMode;

  public SlidingPanelWithoutSwipe slidingPanel;
  public ListView menuList;
  public ReviewAdapter menuAdapter;
  public ImageView reviewButton;
  public WrapContentHeightViewPager viewPager;
  public QuestionPagerAdapter pagerAdapter;
  public TextView questionIndicator;
  public TextView titleView;
  public ItemAnswerReview answerReview;
  public String questionPath;
  public String displayName;
  public RoundCornerProgressBar progressBar;
  /**
   * Set by the first back press and never reset here, so every later back press leaves the test.
   */
  public boolean backPressed = false;
  public AdRequest adRequest;
  public AdView bottomAdView;
  /**
   * Raw pager index from the last scroll callback, with the ad page counted when ads are shown.
   */
  public int currentPosition;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    darkMode = AppPreferences.isDarkMode(getApplicationContext());
    setContentView(darkMode ? R.layout.activity_test_dark : R.layout.activity_test_light);
    viewPager = findViewById(R.id.viewPager);
    slidingPanel = findViewById(R.id.slidingPanel);
    reviewButton = findViewById(R.id.review);
    menuList = findViewById(R.id.menuList);
    progressBar = findViewById(R.id.progressAnswer);
    questionIndicator = findViewById(R.id.txtQuestionIndicator);
    titleView = findViewById(R.id.txtTestName);
    reviewButton.setOnClickListener(this);
    slidingPanel.setSliderFadeColor(Color.TRANSPARENT);
    context = this;
    slidingPanel.setPanelSlideListener(new SlidingPaneLayout.SimplePanelSlideListener() {
    });
    Intent intent = getIntent();
    questionPath = intent.getStringExtra("question_path");
    displayName = intent.getStringExtra("display_name");
    titleView.setText(displayName);
    // Set OnPageChangeListener so we can be notified of page changes
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        // Progress counts the current page as done, with the ad page included: position 4 of 20
        // pages gives 100 * 5 / 20 = 25.
        progressBar.setProgress(100F * (float) ((position + 1) * 1.0 / pagerAdapter.getCount()));
        if (!LessonCatalog.shouldShowAds(TestContentActivity.this)) {
          updateIndicator(position + 1);
        } else {
          if (position < pagerAdapter.adPosition) {
            updateIndicator(position + 1);
          } else if (position > pagerAdapter.adPosition) {
            updateIndicator(position);
          }
        }
      }

      @Override
      public void onPageSelected(int position) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    try {
      TestData testData = LocalQuestionController.getInstance().loadTestData(context, questionPath);
      // The pager adapter and the review model are built from the same TestData instance.
      pagerAdapter = new QuestionPagerAdapter(context, testData, this);
      answerReview = new ItemAnswerReview(testData);
    } catch (IOException e) {
      Log.e("VVT", "TestContentActivity " + e.getMessage());
    }
    menuAdapter = new ReviewAdapter(this, answerReview);
    menuList.setAdapter(menuAdapter);
    menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (LessonCatalog.shouldShowAds(context)) {
          // Review rows hold only questions, so with ads a row at or after adPosition maps one
          // page further on. With adPosition 5, row 5 opens page 6 and row 4 opens page 4.
          if (position >= pagerAdapter.adPosition) {
            viewPager.setCurrentItem(position + 1);
          } else {
            viewPager.setCurrentItem(position);
          }
        } else {
          viewPager.setCurrentItem(position);
        }
        // notify the pager and its observers that the data changed
        pagerAdapter.notifyDataSetChanged();
        toggleSlidingPanel();
      }
    });
    viewPager.setAdapter(pagerAdapter);
    // Keeps one neighbouring page on each side alive off screen.
    viewPager.setOffscreenPageLimit(1);
    // initial google ads
    bottomAdView = findViewById(R.id.adViewBottom);

    adRequest = new AdRequest.Builder().build();
  }

  @Override
  public void onBackPressed() {
    // a second back press leaves the test
    if (this.backPressed) {
      super.onBackPressed();
    } else {
      this.backPressed = true;
      Toast.makeText(this, getResources().getString(R.string.please_press_back_agian_to_exit_test), Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 101 with RESULT_OK is handled. A data value of 1, which is also the
    // default when the extra is missing, toggles the review panel, and 2 closes the test.
    if (requestCode == 101) {
      switch (resultCode) {
        case RESULT_OK:
          int code = data.getIntExtra("data", 1);
          if (code == 1) {
            toggleSlidingPanel();
          } else if (code == 2) {
            finish();
          }
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Detaches the page listener so its callbacks no longer run against the destroyed activity's
    // views.
    viewPager.setOnPageChangeListener(null);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.review:
        toggleSlidingPanel();
        break;
      case R.id.back:
        // The on-screen back button goes through onBackPressed, so the two-press rule applies to
        // it as well.
        onBackPressed();
        break;
      case R.id.feedback:
        Toast.makeText(context, getString(R.string.send_feedback_email), Toast.LENGTH_LONG).show();
        Intent i = new Intent(Intent.ACTION_SEND);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setType("image/*");
        i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        File path;
        // The screenshot goes to images/image_feedback.png in the cache directory and is shared
        // through a FileProvider URI, with the read permission flag set on the intent.
        path = new File(getCacheDir(), "images");
        if (!path.exists()) path.mkdir();
        File imageFile = new File(path, "image_feedback.png");
        Uri imageUri = FileProvider.getUriForFile(TestContentActivity.this, "vt.android.splearn.fileprovider", imageFile);
        try {
          // Copies the root view's drawing cache into a new bitmap before the cache is switched
          // off, then writes it with JPEG compression at quality 100.
          View screen = getWindow().getDecorView().getRootView();
          screen.setDrawingCacheEnabled(true);
          Bitmap bm = Bitmap.createBitmap(screen.getDrawingCache());
          screen.setDrawingCacheEnabled(false);
          FileOutputStream outStream = new FileOutputStream(imageFile);
          bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
          outStream.flush();
          outStream.close();
        } catch (Throwable _e) {
          _e.printStackTrace();
        }
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        i.putExtra(Intent.EXTRA_STREAM, imageUri);
        // Evaluated left to right, so position 4 becomes 4 + 1 = 5 and then the string "5". This
        // is the raw pager index, with the ad page included.
        i.putExtra(Intent.EXTRA_TEXT,
            String.format(getResources().getString(R.string.dear_developer_please_check),
                questionPath,
                currentPosition + 1 + ""));
        // The chooser starts only when some activity can handle the send intent; otherwise nothing
        // follows the toast.
        if (i.resolveActivity(getPackageManager()) != null) {
          startActivity(Intent.createChooser(i, getResources().getString(R.string.choose_email_app_to_send_feedback)));
        }
        break;
    }
  }

  public final void toggleSlidingPanel() {
    if (slidingPanel.isOpen()) {
      slidingPanel.closePane();
    } else {
      slidingPanel.openPane();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // initial google ads
    if (LessonCatalog.shouldShowAds(context)) {
      // Each resume with ads on loads the same AdRequest into the banner again.
      bottomAdView.loadAd(adRequest);
      bottomAdView.setVisibility(View.VISIBLE);
    } else {
      bottomAdView.setVisibility(View.GONE);
    }
  }

  public void updateIndicator(int current) {
    String indicatorText;
    if (LessonCatalog.shouldShowAds(context)) {
      // With ads, the ad page is left out of the total, so 21 pages show as "/20".
      indicatorText = String.format("%s/%s", current, pagerAdapter.getCount() - 1);
    } else {
      indicatorText = String.format("%s/%s", current,
          pagerAdapter.getCount());
    }
    questionIndicator.setText(indicatorText);
  }
}
