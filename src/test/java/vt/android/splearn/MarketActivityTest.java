/*
 * Robolectric tests of MarketActivity: a grid of other apps whose icons load through Glide, the
 * remove-ads purchase through BillingManager and PurchaseHelper, a failed billing setup, and the
 * end of the billing connection. Before acting, tests set e.c.a.a.b.nextSetupResponse or call
 * e.c.a.a.b.allowNextPurchase. The button helper finds a view by its string text, and alert reads
 * the message of the latest dialog.
 */
package vt.android.splearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.billing.LessonCatalog;
import app.billing.PurchaseHelper;
import app.storage.AppPreferences;
import e.c.a.a.j_2;
import e.c.a.a.s;
import vt.android.splearn.activities.MarketActivity;

public class MarketActivityTest extends AppTestBase {

    @Test
    public void marketShowsThreeColumnsOfAppsThatOpenTheirAddress() throws Exception {
        Glide.tearDown(); // drop icons cached by earlier tests, so the placeholder comes first
        // visible() is called only after the placeholder has been checked.
        ActivityController<MarketActivity> controller =
                Robolectric.buildActivity(MarketActivity.class).create().start().postCreate(null).resume();
        MarketActivity market = controller.get();
        RecyclerView list = market.findViewById(R.id.recycleAppList);
        // Exact 480 by 800 measuring and layout make the grid bind its rows, so the holder at
        // position 1 exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The grid has three columns and one item per name in app_name_array; app_url_array gives
        // the address opened for the same index.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        String[] names = market.getResources().getStringArray(R.array.app_name_array);
        String[] urls = market.getResources().getStringArray(R.array.app_url_array);
        assertEquals(names.length, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(names[1], ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        ImageView icon = row.findViewById(R.id.app_icon);
        Drawable placeholder = icon.getDrawable();
        // The placeholder is identified by the resource its bitmap was decoded from.
        assertEquals(R.drawable.ic_action_android, shadowOf(((BitmapDrawable) placeholder).getBitmap()).getCreatedFromResId());
        controller.visible();
        // Polls up to 100 times, sleeping 50 ms and idling 10 ms each time (about 5 s in all),
        // until Glide's result replaces the placeholder.
        for (int i = 0; i < 100 && icon.getDrawable() == placeholder; i++) {
            Thread.sleep(50);
            idle(10);
        }
        assertNotSame(placeholder, icon.getDrawable());

        row.findViewById(R.id.bt_install).performClick();
        Intent open = shadowOf(market).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Install opens urls[1] with ACTION_VIEW, matching the row index.
        assertEquals(urls[1], open.getDataString());

        button(market, R.string.close).performClick();
        assertTrue(market.isFinishing());
    }

    @Test
    public void removeAdsIsRefusedUnpaidAndRemovesAdsOncePaid() {
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        // idle(0) runs only tasks already due, without moving the clock.
        idle(0);
        tapRemoveAds(market);
        // Without a granted purchase the tap is refused with code 3, ads stay on and no billing
        // screen starts.
        assertTrue(alert().contains("code 3"));
        assertTrue(LessonCatalog.shouldShowAds(context));
        assertNull(shadowOf(market).getNextStartedActivity());

        e.c.a.a.b.allowNextPurchase();
        tapRemoveAds(market);
        // After allowNextPurchase the tap starts ProxyBillingActivity; creating it and idling lead
        // to ads_remove of 2 and the thank-you alert.
        Intent buy = shadowOf(market).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), buy.getComponent().getClassName());
        Robolectric.buildActivity(ProxyBillingActivity.class, buy).create();
        idle(0);
        assertEquals(2, AppPreferences.getInt(context, "ads_remove"));
        assertFalse(LessonCatalog.shouldShowAds(context));
        assertEquals("Thank you! Ads are removed.", alert());
    }

    @Test
    public void failedBillingSetupShowsItsError() {
        e.c.a.a.b.nextSetupResponse = 3;
        Robolectric.buildActivity(MarketActivity.class).setup();
        idle(0);
        // With nextSetupResponse set to 3 before the screen is built, the first idle shows the
        // setup error alert.
        assertEquals("Error: Error when setup google billing", alert());
    }

    @Test
    public void leavingEndsTheBillingConnectionOnce() {
        ActivityController<MarketActivity> controller = Robolectric.buildActivity(MarketActivity.class).setup();
        idle(0);
        MarketActivity market = controller.get();
        // The concrete client is kept in a local, because destroy clears the manager's reference
        // to it.
        e.c.a.a.b client = (e.c.a.a.b) market.billingManager.billingClient;
        assertTrue(client.b());
        controller.pause().stop().destroy();
        assertNull(market.billingManager.billingClient);
        assertFalse(client.b());
        assertEquals(3, client.a_4);
        assertNull(client.r);
        assertFalse(client.d.b.b);
        // a second teardown of the same (cleared) helper does nothing
        ActivityController<MarketActivity> again = Robolectric.buildActivity(MarketActivity.class).setup();
        // The second screen is handed the already cleared manager, so its destroy finds a null
        // client and a_4 stays at 3.
        again.get().billingManager = market.billingManager;
        again.pause().stop().destroy();
        assertNull(market.billingManager.billingClient);
        assertEquals(3, client.a_4);
    }

    @Test
    public void onlyTheMatchingSkuStartsABuyAndItsRefusalIsReported() throws Exception {
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        idle(0);
        // The helper is built on the screen's manager for ads_remove, and its details answers are
        // passed in by hand.
        PurchaseHelper helper = new PurchaseHelper(market.billingManager, "ads_remove");
        j_2 other = details("coins");
        // A list without ads_remove, and then an s.p answer with no list, start nothing and show
        // no dialog.
        helper.onSkuDetailsResponse(s.o, new ArrayList<>(Arrays.asList(other)));
        helper.onSkuDetailsResponse(s.p, null);
        idle(0);
        assertNull(shadowOf(market).getNextStartedActivity());
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        // Once the list holds ads_remove, the attempt is refused: exactly one dialog appears with
        // code 3, and still no activity starts.
        helper.onSkuDetailsResponse(s.o, new ArrayList<>(Arrays.asList(other, details("ads_remove"))));
        idle(0);
        assertNull(shadowOf(market).getNextStartedActivity());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(alert().startsWith("Error: Purchase failed (code 3)"));
    }

    private static j_2 details(String sku) throws Exception {
        // Builds a j_2 from a JSON object whose productId is the given sku.
        return new j_2("{\"productId\":\"" + sku + "\",\"type\":\"inapp\",\"packageName\":\"vt.android.splearn\"}");
    }

    private static void tapRemoveAds(MarketActivity market) {
        // After the tap, e.c.a.a.b.awaitTasks is called and the looper idled before the caller
        // checks results.
        button(market, R.string.remove_ads).performClick();
        e.c.a.a.b.awaitTasks();
        idle(0);
    }

    private static View button(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches case-insensitively on contained text; the first match is
        // returned, and get(0) throws if none matched.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text),
                View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is still showing, then returns the text of its
        // android.R.id.message view.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
