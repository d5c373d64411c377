/*
 * Screen that offers the ad-removal purchase next to a three-column grid of other apps, which is
 * read from string arrays. A click creates a SkuDetailsQueryTask for the ads_remove in-app item
 * and hands it to BillingManager, either to run at once or to run through startServiceConnection.
 * The activity acts as the manager's PurchaseTarget and reports problems in alert dialogs. On
 * destroy it tears down the billing client it holds, field by field.
 */
package vt.android.splearn.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.c.a.a.r;

import app.billing.BillingManager;
import app.billing.SkuDetailsQueryTask;
import app.quiz.ui.AppListAdapter;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import vt.android.splearn.R;
import vt.android.splearn.model.AppItem;

public class MarketActivity extends AppCompatActivity implements BillingManager.PurchaseTarget {

  public ArrayList<AppItem> items = new ArrayList<>();
  public RecyclerView recyclerView;
  public AppListAdapter adapter;
  public BillingManager billingManager;

  /**
   * Function remove ads
   */
  public void onClickRemoveAds(View view) {
    // The direct run needs both the serviceConnected flag and a passing b() check on the client;
    // otherwise the same task object goes to startServiceConnection.
    SkuDetailsQueryTask purchaseTask = new SkuDetailsQueryTask(billingManager, "ads_remove", "inapp");
    // run now if connected, otherwise after the connection is set up
    if (billingManager.serviceConnected && billingManager.billingClient.b()) {
      purchaseTask.run();
    } else {
      billingManager.startServiceConnection(purchaseTask);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_remove_ads);

    recyclerView = findViewById(R.id.recycleAppList);
    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);
    Resources resource = getResources();
    String[] allValues = resource.getStringArray(R.array.app_name_array);
    String[] allUrls = resource.getStringArray(R.array.app_url_array);
    String[] allDrawables = resource.getStringArray(R.array.app_res_array);
    // The three arrays are read in parallel by index, and the loop length comes from the names
    // array, so the URL and drawable arrays need at least as many entries.
    for (int i = 0; i < allValues.length; i++) {
      AppItem item = new AppItem(allValues[i], allUrls[i], allDrawables[i]);
      items.add(item);
    }
    adapter = new AppListAdapter(items, this);
    recyclerView.setAdapter(adapter);

    // Create a new Billing Manager
    billingManager = new BillingManager(this, this);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // end the billing client connection
    BillingManager helper = billingManager;
    e.c.a.a.a client = helper.billingClient;
    if (client != null && client.b()) {
      e.c.a.a.b clientImpl = (e.c.a.a.b) helper.billingClient;
      try {
        clientImpl.d.a();
        r connection = clientImpl.h;
        if (connection != null) {
          // Fields c and b of the connection object are changed only while its a_4 lock is held.
          synchronized (connection.a_4) {
            connection.c = null;
            connection.b = true;
          }
        }
        // The unbind needs both h and g to be set. h is cleared right after and g just below, so
        // running this block again does not unbind a second time.
        if (clientImpl.h != null && clientImpl.g != null) {
          e.f.b.a.e.e.a.a("BillingClient", "Unbinding from service.");
          clientImpl.f.unbindService(clientImpl.h);
          clientImpl.h = null;
        }
        clientImpl.g = null;
        // shutdownNow interrupts running tasks and drops queued ones; the field is then nulled so
        // the stopped executor is not reused.
        ExecutorService executor = clientImpl.r;
        if (executor != null) {
          executor.shutdownNow();
          clientImpl.r = null;
        }
      } catch (Exception exception) {
        String message = String.valueOf(exception);
        e.f.b.a.e.e.a.b("BillingClient", "There was an exception while ending connection: " + message);
      } finally {
        // This runs even after a caught exception, so a_4 always ends at 3.
        clientImpl.a_4 = 3;
      }
      // Dropping the reference makes the null check above skip teardown on any later call.
      helper.billingClient = null;
    }
  }

  public void showError(String s) {
    Log.e(MarketActivity.class.getSimpleName(), "**** TrivialDrive Error: " + s);
    showAlert("Error: " + s);
  }

  public void showAlert(String s) {
    // No dialog is built while the activity is finishing, since it would attach to a window that
    // is going away.
    if (!isFinishing()) {
      AlertDialog.Builder bld = new AlertDialog.Builder(this);
      bld.setMessage(s);
      bld.setNeutralButton("OK", null);
      Log.d(MarketActivity.class.getSimpleName(), "Showing alert dialog: " + s);
      bld.create().show();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void onClickFinish(View view) {
    finish();
  }
}
