package dev.dorlerio.valorant.database.vdb.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import com.google.firebase.analytics.FirebaseAnalytics;

import dev.dorlerio.valorant.database.vdb.R;

import app.news.PaidStatusChecker;

import java.util.HashMap;

/**
 * Receives the billing callbacks; every one of them only rechecks the Plus status.
 */
public final class PlusActivity extends BasicActivity implements BillingProcessor.IBillingHandler {
    public BillingProcessor billingProcessor;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_plus);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance (this);
        mFirebaseAnalytics.logEvent ("plus_opened", null);
        // This activity is passed as the listener that receives the callbacks below.
        billingProcessor = BillingProcessor.newBillingProcessor (this, getString (R.string.dev_licensekey), this);
        billingProcessor.initialize ();
    }

    @Override
    public void onDestroy () {
        if (billingProcessor != null) {
            // Unbinds from the billing service; a failed unbind is logged and does not stop the
            // release.
            billingProcessor.release ();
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
        BillingProcessor processor = billingProcessor;
        if (processor == null) {
            throw new NullPointerException ();
        }
        // The processor takes the purchase flow's result (request code 32459) and verifies its
        // signature; a cancelled or failed one counts as handled too, so super is skipped.
        boolean handled = processor.handleActivityResult (requestCode, resultCode, data);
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
        BillingProcessor processor = billingProcessor;
        String productId = getString (R.string.product_id_plus);
        // Does nothing when billing is not initialized or the product id resource is empty.
        if (processor.isInitialized () && !TextUtils.isEmpty (productId)) {
            // The result comes back to onActivityResult with request code 32459.
            processor.purchase (this, productId);
        }
    }

    /**
     * Each billing callback ends in the same status recheck, whatever the outcome.
     */
    @Override
    public void onProductPurchased (String productId, TransactionDetails details) {
        runAnalyticsTask (this, null, 1);
    }

    @Override
    public void onBillingError (int errorCode, Throwable error) {
        runAnalyticsTask (this, null, 1);
    }

    @Override
    public void onPurchaseHistoryRestored () {
        runAnalyticsTask (this, null, 1);
    }

    @Override
    public void onBillingInitialized () {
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
