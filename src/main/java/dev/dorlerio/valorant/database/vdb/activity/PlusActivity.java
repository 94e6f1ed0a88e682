package dev.dorlerio.valorant.database.vdb.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import a.a.b.b.a_2;

import c.b.a.a.a.b_2;
import c.b.a.a.a.c_2;
import c.b.a.a.a.e_2;
import c.b.a.a.a.g_2;

import com.google.firebase.analytics.FirebaseAnalytics;

import dev.dorlerio.valorant.database.vdb.R;

import app.news.PaidStatusChecker;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Receives the billing callbacks; every one of them only rechecks the Plus status.
 */
public final class PlusActivity extends BasicActivity implements c_2.c_3 {
    public c_2 billingProcessor;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_plus);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance (this);
        mFirebaseAnalytics.logEvent ("plus_opened", null);
        // This activity is passed as the listener that receives the callbacks below.
        billingProcessor = new c_2 (this, getString (R.string.dev_licensekey), this);
        billingProcessor.c ();
    }

    @Override
    public void onDestroy () {
        if (billingProcessor != null) {
            // Unbinds only when d() returns true; a failed unbind is logged and does not stop the
            // release.
            if (billingProcessor.d ()) {
                ServiceConnection connection = billingProcessor.i;
                if (connection != null) {
                    try {
                        billingProcessor.a.unbindService (connection);
                    } catch (Exception e) {
                        Log.e ("iabv3", "Error in release", e);
                    }
                    // b is cleared even if unbinding threw.
                    billingProcessor.b = null;
                }
            }
        }
        // super.onDestroy runs after the release.
        super.onDestroy ();
    }

    @Override
    public void onResume () {
        super.onResume ();
        // Status is rechecked every time the screen returns to the foreground.
        runAnalyticsTask (this, null, 1);
    }

    /**
     * Handles the result of the purchase flow started in goPremium
     * (request code 32459); other results go to the default handling.
     */
    @Override
    public void onActivityResult (int requestCode, int resultCode,
                                  Intent data) {
        c_2 processor = billingProcessor;
        if (processor == null) {
            throw new NullPointerException ();
        }
        boolean handled = false;
        // 32459 must match the request code passed in goPremium.
        if (requestCode == 32459) {
            if (data == null) {
                Log.e ("iabv3", "handleActivityResult: data is null!");
            } else {
                int responseCode = data.getIntExtra ("RESPONSE_CODE", 0);
                Log.d ("iabv3", String.format ("resultCode = %d, responseCode = %d", resultCode, responseCode));
                // -1 is RESULT_OK; a missing RESPONSE_CODE extra defaults to 0, so only an
                // explicit non-zero code fails here.
                if (resultCode == -1 && responseCode == 0) {
                    String purchaseData = data.getStringExtra ("INAPP_PURCHASE_DATA");
                    String dataSignature = data.getStringExtra ("INAPP_DATA_SIGNATURE");
                    try {
                        JSONObject purchase = new JSONObject (purchaseData);
                        String productId = purchase.getString ("productId");
                        boolean verified = false;
                        try {
                            // An empty processor.d means the purchase is never verified; an
                            // exception during the check also counts as not verified.
                            if (!TextUtils.isEmpty (processor.d) && a_2.a (productId, processor.d, purchaseData, dataSignature)) {
                                verified = true;
                            }
                        } catch (Exception e) {
                        }
                        if (verified) {
                            String lastPurchase = processor.a (processor.b () + ".purchase.last.v2_6", (String) null);
                            // Stored as subs if the last recorded purchase starts with "subs" or
                            // the data has autoRenewing; otherwise inapp.
                            String purchaseType = !TextUtils.isEmpty (lastPurchase) && lastPurchase.startsWith ("subs") || purchase.has ("autoRenewing") ? "subs" : "inapp";
                            b_2 cache = purchaseType.equals ("subs") ? processor.f : processor.e;
                            cache.a (productId, purchaseData, dataSignature);
                            if (processor.g != null) {
                                processor.g.a (productId, new g_2 (new e_2 (purchaseData, dataSignature)));
                            }
                        } else {
                            Log.e ("iabv3", "Public key signature doesn't match!");
                            // Reported as 102 after a signature mismatch.
                            processor.a (102, null);
                        }
                    } catch (Exception e) {
                        Log.e ("iabv3", "Error in handleActivityResult", e);
                        // Malformed purchase JSON or a missing productId ends here and is reported
                        // as 110.
                        processor.a (110, e);
                    }
                    // Runs on every path through the RESULT_OK branch, whether verification passed
                    // or failed.
                    processor.a ((String) null);
                } else {
                    processor.a (responseCode, null);
                }
                // Any 32459 result carrying data counts as handled, even a cancelled or failed
                // one, so super is skipped.
                handled = true;
            }
        }
        // Other request codes, and 32459 with null data, go to super and trigger a status recheck.
        if (!handled) {
            super.onActivityResult (requestCode, resultCode, data);
            runAnalyticsTask (this, null, 1);
        }
    }

    /**
     * Refreshes the Plus status on the UI thread
     *
     * @param sp sharedPreferences, loaded from the app's preferences when bit 1 of mask is set
     */
    public static void runAnalyticsTask (PlusActivity activity, SharedPreferences sp, int mask) {
        // With bit 1 set, the passed sp is replaced; every caller here passes null with mask 1.
        if ((mask & 1) != 0) sp = activity.getSharedPreferences (activity.getPackageName (), Context.MODE_PRIVATE);
        // The checker is posted to the UI thread, so this can be called from any thread.
        activity.runOnUiThread (new PaidStatusChecker (activity, sp, FirebaseAnalytics.getInstance (activity)));
    }

    /**
     * Starts the purchase flow for the Plus product
     */
    public void goPremium (View view) {
        c_2 processor = billingProcessor;
        String productId = getString (R.string.product_id_plus);
        // Does nothing when d() is false or the product id resource is empty.
        if (processor.d () && !TextUtils.isEmpty (productId) && !TextUtils.isEmpty ("inapp")) {
            try {
                String purchasePayload = "inapp:" + productId;
                // The random UUID makes each payload unique, e.g. "inapp:<productId>:<uuid>".
                String developerPayload = purchasePayload + ":" + UUID.randomUUID ().toString ();
                // The payload is handed to the processor before the buy intent is requested.
                processor.a (developerPayload);
                Bundle bundle = processor.b.a (3, processor.c_4, productId, "inapp", developerPayload);
                // A null bundle ends the flow with no error callback.
                if (bundle != null) {
                    int responseCode = bundle.getInt ("RESPONSE_CODE");
                    if (responseCode == 0) {
                        PendingIntent buyIntent = (PendingIntent) bundle.getParcelable ("BUY_INTENT");
                        if (buyIntent != null) {
                            // The result comes back to onActivityResult with request code 32459.
                            startIntentSenderForResult (buyIntent.getIntentSender (), 32459, new Intent (), 0, 0, 0);
                        } else {
                            // Reported as 103 when a success response carries no BUY_INTENT.
                            processor.a (103, null);
                        }
                    } else if (responseCode == 7) {
                        // Already owned: reload purchases if the product is not cached yet
                        b_2 productsCache = processor.e;
                        productsCache.g ();
                        if (!productsCache.b.containsKey (productId)) {
                            b_2 subscriptionsCache = processor.f;
                            subscriptionsCache.g ();
                            if (!subscriptionsCache.b.containsKey (productId)) {
                                processor.e ();
                            }
                        }
                        // Looked up in processor.e; when that yields null, the listener gets the
                        // processor.f lookup instead.
                        g_2 details = processor.a (productId, processor.e);
                        if (!processor.a (details)) {
                            Log.i ("iabv3", "Invalid or tampered merchant id!");
                            processor.a (104, null);
                        } else if (processor.g != null) {
                            g_2 purchased = details == null ? processor.a (productId, processor.f) : details;
                            processor.g.a (productId, purchased);
                        }
                    } else {
                        // Any other non-zero response is reported as 101.
                        processor.a (101, null);
                    }
                }
            } catch (Exception e) {
                Log.e ("iabv3", "Error in purchase", e);
                // Any exception in the flow is reported as 110 with its cause.
                processor.a (110, e);
            }
        }
    }

    /**
     * Each billing callback ends in the same status recheck, whatever the outcome.
     */
    @Override
    public void a (String productId, g_2 details) {
        runAnalyticsTask (this, null, 1);
    }

    @Override
    public void a (int errorCode, Throwable error) {
        runAnalyticsTask (this, null, 1);
    }

    @Override
    public void d () {
        runAnalyticsTask (this, null, 1);
    }

    @Override
    public void e () {
        runAnalyticsTask (this, null, 1);
    }

    public void redeem (View view) {
        Toast.makeText (this, getString (R.string.redeem_warning), Toast.LENGTH_SHORT).show ();
        // The toast is shown before leaving for the Play Store redeem page.
        startActivity (
                new Intent (
                        Intent.ACTION_VIEW,
                        Uri.parse ("https://play.google.com/redeem?code")
                )
        );
    }

    public void refresh (View view) {
        Toast.makeText (this, "Syncing Status", Toast.LENGTH_SHORT).show ();
        runAnalyticsTask (this, null, 1);
    }

    public HashMap viewCache;

    /**
     * Same lazy cache as in AboutActivity; ids with no view are looked up again on each call.
     */
    public View findViewCached (int pos) {
        if (viewCache == null) viewCache = new HashMap ();
        View view = (View) viewCache.get (pos);
        if (view == null) {
            view = this.findViewById (pos);
            viewCache.put (pos, view);
        }
        return view;
    }

    /**
     * Checks whether one of the known billing patcher apps is installed
     */
    public final static boolean isPatcherInstalled (Context context) {
        boolean bool = false;
        String[] appToCheck = {"com.chelpus.lackypatch", "com.dimonvideo.luckypatcher", "com.forpda.lp", "com.android.vending.billing.InAppBillingService.LUCK", "com.android.vending.billing.InAppBillingService.LOCK", "cc.madkite.freedom", "com.android.vending.billing.InAppBillingService.LACK", "com.android.vending.billing.InAppBillingService.CLON", "com.android.vending.billing.InAppBillingService.CRAC", "com.android.vending.billing.InAppBillingService.COIN"};
        // The first package found returns true at once; a lookup that throws, such as
        // NameNotFoundException for an absent package, moves on to the next name.
        for (String s : appToCheck) {
            try {
                PackageInfo packagesInfo = context.getPackageManager ().getPackageInfo (s, PackageManager.GET_ACTIVITIES);
                if (packagesInfo != null) return true;
            } catch (Exception e) {
            }
        }
        // Reached only when none of the listed packages was found.
        return bool;
    }
}
