/*
 * Runnable that copies the Plus purchase state from the activity's billing processor into
 * preferences and onto the screen. It compares the fresh result with the paid_user value saved by
 * the previous run and shows either the paid layout or the free one. It logs analytics only on the
 * transitions checked at the end. The activity's billing processor must be set before this runs,
 * or the run throws.
 */
package app.news;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

import app.glide.ViewIds;

import com.google.firebase.analytics.FirebaseAnalytics;

import dev.dorlerio.valorant.database.vdb.R;
import dev.dorlerio.valorant.database.vdb.activity.PlusActivity;

public final class PaidStatusChecker implements Runnable {
    public final PlusActivity activity;
    public final SharedPreferences preferences;
    public final FirebaseAnalytics analytics;

    public PaidStatusChecker(PlusActivity plusActivity, SharedPreferences sharedPreferences, FirebaseAnalytics firebaseAnalytics) {
        this.activity = plusActivity;
        this.preferences = sharedPreferences;
        this.analytics = firebaseAnalytics;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlusActivity plusActivity = this.activity;
        com.anjlab.android.iab.v3.BillingProcessor billing = plusActivity.billingProcessor;
        if (billing == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        String productId = plusActivity.getString(R.string.product_id_plus);
        boolean isPaid = billing.isPurchased(productId);
        // Value stored by the previous check
        boolean wasPaid = this.preferences.getBoolean("paid_user", false);
        // The old value is read before this write so that a change from unpaid to paid can be
        // detected below.
        this.preferences.edit().putBoolean("paid_user", isPaid).apply();
        if (isPaid) {
            LinearLayout paidLayout = (LinearLayout) plusActivity.findViewCached(ViewIds.ll_paid);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) paidLayout, "ll_paid");
            // 0 is View.VISIBLE and 8 is View.GONE, so exactly one of the two layouts is shown in
            // either branch.
            paidLayout.setVisibility(0);
            LinearLayout freeLayout = (LinearLayout) plusActivity.findViewCached(ViewIds.ll_free);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) freeLayout, "ll_free");
            freeLayout.setVisibility(8);
        } else {
            LinearLayout paidLayout = (LinearLayout) plusActivity.findViewCached(ViewIds.ll_paid);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) paidLayout, "ll_paid");
            paidLayout.setVisibility(8);
            LinearLayout freeLayout = (LinearLayout) plusActivity.findViewCached(ViewIds.ll_free);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) freeLayout, "ll_free");
            freeLayout.setVisibility(0);
        }
        // A first purchase logs upgraded_to_plus, and also pirate_upgraded_to_plus when the
        // patcher check is true. An already paid user reaches the tail only when the patcher check
        // is true, and an unpaid user always returns here.
        if (isPaid && !wasPaid) {
            this.analytics.logEvent("upgraded_to_plus", null);
            if (!PlusActivity.isPatcherInstalled((Context) this.activity)) {
                return;
            }
            this.analytics.logEvent("pirate_upgraded_to_plus", null);
        } else if (!isPaid || !PlusActivity.isPatcherInstalled((Context) this.activity)) {
            return;
        }
        // Reached only by a paid user with the patcher check true; this method sets the pirate
        // flag but never clears it.
        this.analytics.logEvent("pirate_detected", null);
        this.preferences.edit().putBoolean("pirate", true).apply();
    }
}
