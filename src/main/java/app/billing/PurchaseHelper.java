/*
 * Takes the answer to a SKU details query and, for each returned entry whose a() equals the
 * requested sku, builds purchase flow parameters and tries to start the buy flow through
 * BillingManager's billingClient. An attempt either ends in startActivity on ProxyBillingActivity
 * or produces an e_2 result. That result goes to billingClient.d.b.a_4.a with a null list. It
 * comes from a failed capability check, a non-zero response from the callable, a timeout or
 * another exception. The manager's billingClient must be an e.c.a.a.b and its context an Activity.
 * SkuDetailsQueryTask creates one helper per query and registers it as the listener.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.ProxyBillingActivity;

import e.c.a.a.d_2;
import e.c.a.a.e_2;
import e.c.a.a.f0;
import e.c.a.a.g0;
import e.c.a.a.j_2;
import e.c.a.a.k;
import e.c.a.a.s;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseHelper implements e.c.a.a.SkuDetailsListener {

    /**
     * Supplies billingClient and context; both are cast only once a matching entry is found, so a
     * wrong type fails there with ClassCastException.
     */
    public final BillingManager manager;
    /**
     * Compared with each entry's a(); entries with other values are ignored, and if none match,
     * nothing is launched or reported.
     */
    public final String sku;

    public PurchaseHelper(BillingManager sdkManager, String sku) {
        this.manager = sdkManager;
        this.sku = sku;
    }

    /**
     * Only code 0 with a non-null SKU details list goes on; anything else is logged.
     */
    public final void onSkuDetailsResponse(e_2 billingResult, List<j_2> skuDetailsList) {
        // Logs the a field of the result before the check, so failed and successful answers are
        // both traced.
        Log.d("PurchaseHelper", "onSkuDetailsResponse: " + billingResult.a);
        if (billingResult.a == 0 && skuDetailsList != null) {
            for (j_2 skuDetails : skuDetailsList) {
                if (sku.equals(skuDetails.a())) {
                    // Each matching entry gets its own one-element list and its own launch
                    // attempt, so two matching entries in one response start two attempts.
                    ArrayList<j_2> skuDetailsParams = new ArrayList<>();
                    skuDetailsParams.add(skuDetails);

                    if (skuDetailsParams.isEmpty()) {
                        throw new IllegalArgumentException("SkuDetails must be provided.");
                    }
                    int size = skuDetailsParams.size();
                    for (int i = 0; i < size; i++) {
                        if (skuDetailsParams.get(i) == null) {
                            throw new IllegalArgumentException("SKU cannot be null.");
                        }
                    }

                    if (skuDetailsParams.size() > 1) {
                        j_2 firstDetails = skuDetailsParams.get(0);
                        String firstType = firstDetails.b();
                        int typeCount = skuDetailsParams.size();
                        for (int i = 0; i < typeCount; i++) {
                            if (!firstType.equals(skuDetailsParams.get(i).b())) {
                                throw new IllegalArgumentException("SKUs should have the same type.");
                            }
                        }

                        String firstPackageName = firstDetails.c();
                        int packageCount = skuDetailsParams.size();
                        for (int i = 0; i < packageCount; i++) {
                            if (!firstPackageName.equals(skuDetailsParams.get(i).c())) {
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                        }
                    }

                    // Only g and a carry data: g holds the list, and a is true when c() of the
                    // first entry is non-empty; every other field is cleared, and these values
                    // decide the checks and extras below.
                    d_2 flowParams = new d_2();
                    flowParams.a = !skuDetailsParams.get(0).c().isEmpty();
                    flowParams.b = null;
                    flowParams.e = null;
                    flowParams.c = null;
                    flowParams.d = null;
                    flowParams.f = 0;
                    flowParams.g = skuDetailsParams;
                    flowParams.h = false;

                    e.c.a.a.b billingClient = (e.c.a.a.b) manager.billingClient;
                    Activity activity = (Activity) manager.context;
                    e_2 result;
                    // When b() returns false, no flow is attempted and s.j is reported.
                    if (!billingClient.b()) {
                        result = s.j;
                    } else {
                        // Works on a copy of g; the first entry supplies the type and package used
                        // by every check and extra below.
                        ArrayList<j_2> skuDetailsToBuy = new ArrayList<>();
                        skuDetailsToBuy.addAll(flowParams.g);
                        j_2 firstSkuDetails = skuDetailsToBuy.get(0);
                        String skuType = firstSkuDetails.b();
                        String oldSku = flowParams.c;
                        // Any set option makes the request need flag l; with the fields cleared
                        // above, this reduces to flag a, so an entry with a non-empty c() and l
                        // false ends with s.f.
                        boolean hasExtraParams = flowParams.h || flowParams.b != null || flowParams.e != null
                                || flowParams.f != 0 || flowParams.a;
                        // The checks run in order and the first failing one picks the result, e.g.
                        // a subs entry with i false reports s.l even if later checks would also
                        // fail.
                        if (skuType.equals("subs") && !billingClient.i) {
                            e.f.b.a.e.e.a.b("BillingClient", "Current client doesn't support subscriptions.");
                            result = s.l;
                        } else if (oldSku != null && !billingClient.j) {
                            e.f.b.a.e.e.a.b("BillingClient", "Current client doesn't support subscriptions update.");
                            result = s.m;
                        } else if (hasExtraParams && !billingClient.l) {
                            e.f.b.a.e.e.a.b("BillingClient",
                                    "Current client doesn't support extra params for buy intent.");
                            result = s.f;
                        } else if (skuDetailsToBuy.size() > 1 && !billingClient.o) {
                            e.f.b.a.e.e.a.b("BillingClient", "Current client doesn't support multi-item purchases.");
                            result = s.n;
                        } else {
                            // Joins the string form of each entry for logging with ", " between
                            // them: entries A and B give "A, B", and a single entry gives just its
                            // text.
                            String skuDescription = "";
                            for (int i = 0; i < skuDetailsToBuy.size(); i++) {
                                String previous = String.valueOf(skuDescription);
                                String current = String.valueOf(skuDetailsToBuy.get(i));
                                skuDescription = new StringBuilder(previous.length() + current.length())
                                        .append(previous).append(current).toString();
                                if (i < skuDetailsToBuy.size() - 1) {
                                    skuDescription = String.valueOf(skuDescription).concat(", ");
                                }
                            }
                            e.f.b.a.e.e.a.a("BillingClient",
                                    new StringBuilder(String.valueOf(skuDescription).length() + 41 + skuType.length())
                                    .append("Constructing buy intent for ").append(skuDescription)
                                    .append(", item type: ").append(skuType).toString());

                            Callable callable;
                            // With flag l the extras Bundle is built and an f0 callable is used;
                            // without it, g0 is chosen only when oldSku is set, and since c was
                            // cleared above, k is used.
                            if (billingClient.l) {
                                boolean iabV9Supported = billingClient.m;
                                boolean pendingPurchasesEnabled = billingClient.q;
                                String libraryVersion = billingClient.b;
                                Bundle extraParams = new Bundle();
                                // The library version from field b is sent on every request in
                                // this branch.
                                extraParams.putString("playBillingLibraryVersion", libraryVersion);
                                int prorationMode = flowParams.f;
                                if (prorationMode != 0) {
                                    extraParams.putInt("prorationMode", prorationMode);
                                }
                                if (!TextUtils.isEmpty(flowParams.b)) {
                                    extraParams.putString("accountId", flowParams.b);
                                }
                                if (!TextUtils.isEmpty(flowParams.e)) {
                                    extraParams.putString("obfuscatedProfileId", flowParams.e);
                                }
                                if (flowParams.h) {
                                    extraParams.putBoolean("vr", true);
                                }
                                if (!TextUtils.isEmpty(flowParams.c)) {
                                    extraParams.putStringArrayList("skusToReplace",
                                            new ArrayList<>(Arrays.asList(new String[]{flowParams.c})));
                                }
                                if (!TextUtils.isEmpty(flowParams.d)) {
                                    extraParams.putString("oldSkuPurchaseToken", flowParams.d);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    extraParams.putString("oldSkuPurchaseId", null);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    extraParams.putString("paymentsSessionData", null);
                                }
                                // Pending purchases are enabled only when both m and q are true.
                                if (iabV9Supported && pendingPurchasesEnabled) {
                                    extraParams.putBoolean("enablePendingPurchases", true);
                                }

                                // offerIdTokens, offerIds and offerTypes get one entry per item,
                                // empty or 0 when missing, so their indexes match skuDetailsToBuy;
                                // each list is attached only if some entry is non-empty or
                                // non-zero. E.g. two items where only the second has offer_id "x"
                                // give SKU_OFFER_ID_LIST ["", "x"].
                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                ArrayList<String> offerIds = new ArrayList<>();
                                ArrayList<Integer> offerTypes = new ArrayList<>();
                                int count = skuDetailsToBuy.size();
                                boolean hasOfferIdTokens = false;
                                boolean hasOfferIds = false;
                                boolean hasOfferTypes = false;
                                for (int i = 0; i < count; i++) {
                                    j_2 details = skuDetailsToBuy.get(i);
                                    // Unlike the offer lists, a token is added only when it is
                                    // non-empty, so this list can be shorter than the item count.
                                    if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                        skuDetailsTokens.add(details.b.optString("skuDetailsToken"));
                                    }
                                    String originalJson = details.a;
                                    String offerIdToken = "";
                                    // offer_id_token is read by parsing the string in details.a;
                                    // if parsing fails, the token stays empty and the item counts
                                    // as having none.
                                    try {
                                        offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                    } catch (JSONException e) {
                                        // no offer id token then
                                    }
                                    String offerId = details.b.optString("offer_id");
                                    int offerType = details.b.optInt("offer_type");
                                    offerIdTokens.add(offerIdToken);
                                    hasOfferIdTokens |= !TextUtils.isEmpty(offerIdToken);
                                    offerIds.add(offerId);
                                    hasOfferIds |= !TextUtils.isEmpty(offerId);
                                    offerTypes.add(Integer.valueOf(offerType));
                                    hasOfferTypes |= offerType != 0;
                                }
                                if (!skuDetailsTokens.isEmpty()) {
                                    extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }
                                if (hasOfferIdTokens) {
                                    // Offer id tokens need flag o; without it s.g is reported, and
                                    // continue moves to the next response entry, skipping the
                                    // report at the end of the loop body.
                                    if (!billingClient.o) {
                                        billingClient.d.b.a_4.a(s.g, null);
                                        continue;
                                    }
                                    extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                }
                                if (hasOfferIds) {
                                    extraParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                }
                                if (hasOfferTypes) {
                                    extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                }
                                boolean hasSkuPackageName;
                                // A non-empty c() of the first entry is sent as skuPackageName and
                                // also makes API version 15 possible below.
                                if (!TextUtils.isEmpty(firstSkuDetails.c())) {
                                    extraParams.putString("skuPackageName", firstSkuDetails.c());
                                    hasSkuPackageName = true;
                                } else {
                                    hasSkuPackageName = false;
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    extraParams.putString("accountName", null);
                                }
                                // Entries after the first are passed by their a() values under
                                // additionalSkus.
                                if (skuDetailsToBuy.size() > 1) {
                                    ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsToBuy.size() - 1);
                                    for (int i = 1; i < skuDetailsToBuy.size(); i++) {
                                        additionalSkus.add(skuDetailsToBuy.get(i).a());
                                    }
                                    extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                }
                                // When the Activity was launched with a PROXY_PACKAGE extra, that
                                // package and its versionName are added, looked up through the
                                // package manager of e_4; an unknown package records "package not
                                // found" instead of failing.
                                if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                    String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                    extraParams.putString("proxyPackage", proxyPackage);
                                    try {
                                        extraParams.putString("proxyPackageVersion",
                                                billingClient.e_4.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        extraParams.putString("proxyPackageVersion", "package not found");
                                    }
                                }
                                // Picks the highest API level the flags allow: p with a package
                                // name gives 15, otherwise m gives 9, otherwise h gives 7, else 6;
                                // e.g. p true with an empty c() and m false falls through to 6,
                                // since h is false.
                                int apiVersion = billingClient.p && hasSkuPackageName ? 15
                                        : billingClient.m ? 9 : flowParams.h ? 7 : 6;
                                callable = new f0(billingClient, apiVersion, firstSkuDetails, skuType, flowParams, extraParams);
                            } else {
                                callable = oldSku != null
                                        ? new g0(billingClient, flowParams, firstSkuDetails)
                                        : new k(billingClient, firstSkuDetails, skuType);
                            }

                            // The callable runs through e with a 5000 ms limit, and get waits the
                            // same 5000 ms; a timeout or cancellation reports s.k, and any other
                            // exception reports s.j.
                            Future future = billingClient.e(callable, 5000L, null);
                            try {
                                Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                int buyResponseCode = e.f.b.a.e.e.a.d(buyIntentBundle, "BillingClient");
                                String debugMessage = e.f.b.a.e.e.a.e(buyIntentBundle, "BillingClient");
                                // A non-zero code from d becomes an e_2 holding that code and the
                                // text from e; it is sent to the listener before moving to the
                                // next entry.
                                if (buyResponseCode != 0) {
                                    e.f.b.a.e.e.a.b("BillingClient",
                                            new StringBuilder(52)
                                            .append("Unable to buy item, Error response code: ")
                                            .append(buyResponseCode).toString());
                                    e_2 errorResult = new e_2();
                                    errorResult.a = buyResponseCode;
                                    errorResult.b = debugMessage;
                                    billingClient.d.b.a_4.a(errorResult, null);
                                    continue;
                                }
                                // On code 0 the PendingIntent stored under BUY_INTENT is handed to
                                // ProxyBillingActivity, started from the manager's Activity;
                                // continue skips the failure report.
                                Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                intent.putExtra("BUY_INTENT",
                                        (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                activity.startActivity(intent);
                                continue;
                            } catch (TimeoutException | CancellationException ex) {
                                e.f.b.a.e.e.a.b("BillingClient",
                                        new StringBuilder(String.valueOf(skuDescription).length() + 68)
                                        .append("Time out while launching billing flow: ; for sku: ").append(skuDescription)
                                        .append("; try to reconnect").toString());
                                result = s.k;
                            } catch (Exception ex) {
                                e.f.b.a.e.e.a.b("BillingClient",
                                        new StringBuilder(String.valueOf(skuDescription).length() + 69)
                                        .append("Exception while launching billing flow: ; for sku: ")
                                        .append(skuDescription).append("; try to reconnect").toString());
                                result = s.j;
                            }
                        }
                    }
                    // report the failed launch to the purchases listener
                    billingClient.d.b.a_4.a(result, null);
                }
            }
        } else {
            // On a non-zero code or a null list only the list is logged; no result reaches the
            // purchases listener.
            Log.e("PurchaseHelper", "onSkuDetailsResponse error: " + skuDetailsList);
        }
    }
}
