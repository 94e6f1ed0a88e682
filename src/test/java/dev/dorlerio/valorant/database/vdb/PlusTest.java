/*
 * Drives the Plus upgrade screen while the billing library cannot reach Play billing. Any purchase
 * therefore comes only from what a test plants in the library's cache by reflection, or from a
 * result handed directly to onActivityResult. Each test starts the activity, idles the main looper
 * and then checks three things: which of ll_free and ll_paid is visible, the paid_user and pirate
 * preferences, and any toast or started intent. Every refresh is followed by an idle, so its
 * posted work is done before the assertions run.
 */
package dev.dorlerio.valorant.database.vdb;

import static dev.dorlerio.valorant.database.vdb.TestSupport.prefs;
import static dev.dorlerio.valorant.database.vdb.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import dev.dorlerio.valorant.database.vdb.activity.MainActivity;
import dev.dorlerio.valorant.database.vdb.activity.PlusActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlusTest {
    private static PlusActivity start() {
        PlusActivity activity = Robolectric.buildActivity(PlusActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean shows(PlusActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The test's own call: puts the Plus product into the billing library's purchase cache. */
    private static void putPurchaseInCache(PlusActivity activity) throws Exception {
        // Uses reflection to reach the private cachedProducts field and its put(productId, json,
        // signature) method. If the library renames either, this fails with NoSuchFieldException
        // or NoSuchMethodException.
        Field field = activity.billingProcessor.getClass().getDeclaredField("cachedProducts");
        field.setAccessible(true);
        Object cache = field.get(activity.billingProcessor);
        Method put = cache.getClass().getDeclaredMethod("put", String.class, String.class, String.class);
        put.setAccessible(true);
        // The JSON holds only a product id and a token, and the signature is the plain word
        // "signature". refresh is expected to accept this cached entry as a purchase.
        put.invoke(cache, "plus", "{\"productId\":\"plus\",\"purchaseToken\":\"t\"}", "signature");
    }

    private static long upgradesLogged() {
        // Counts lines logged by the analytics stub whose message is exactly the event name. An
        // event logged with parameters would have " key=value" appended and would not match.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().filter(l -> l.msg.equals("upgraded_to_plus")).count();
    }

    private static void installPatcher(Activity activity) {
        PackageInfo info = new PackageInfo();
        // A package under this name is what the last test expects to turn a paid user into a
        // pirate.
        info.packageName = "com.chelpus.lackypatch";
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void withoutPlayBillingTheUserIsFree() {
        // Seeds paid_user as true to show that start() clears it when no purchase is found.
        prefs().edit().putBoolean("paid_user", true).commit();
        PlusActivity activity = start();
        assertTrue(shows(activity, R.id.ll_free));
        assertFalse(shows(activity, R.id.ll_paid));
        assertFalse(prefs().getBoolean("paid_user", true));
        activity.findViewById(R.id.bt_upgrade).performClick();
        // With billing unavailable, the upgrade button starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aCachedPurchaseMakesThePlusUser() throws Exception {
        PlusActivity activity = start();
        putPurchaseInCache(activity);
        // Passing null shows that refresh works without the clicked view.
        activity.refresh(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Syncing Status", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(activity, R.id.ll_paid));
        assertFalse(shows(activity, R.id.ll_free));
        assertTrue(prefs().getBoolean("paid_user", false));
        // A second refresh of an already paid user must not log upgraded_to_plus again, so the
        // count stays at 1.
        activity.refresh(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, upgradesLogged());
        assertFalse(prefs().getBoolean("pirate", false));
        // A new MainActivity reads paid_user and shows the Plus title in its header.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Game Database Plus", text(main, R.id.nameTV));
    }

    @Test
    public void aMadeUpPurchaseResultIsRefused() {
        PlusActivity activity = start();
        // The purchase data names the product but comes with a signature that does not verify. The
        // assertions below require that nothing is recorded: the library does not report it
        // purchased, and the free layout stays visible.
        Intent result = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"plus\",\"purchaseToken\":\"t\",\"developerPayload\":\"inapp:plus\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
        activity.onActivityResult(32459, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.billingProcessor.isPurchased("plus"));
        assertFalse(prefs().getBoolean("paid_user", true));
        assertTrue(shows(activity, R.id.ll_free));
    }

    @Test
    public void aPaidUserWithAPatcherIsMarkedPirate() throws Exception {
        PlusActivity unpaid = start();
        installPatcher(unpaid);
        unpaid.refresh(null);
        shadowOf(Looper.getMainLooper()).idle();
        // The patcher alone does not mark the user: pirate stays false while nothing is purchased.
        assertFalse(prefs().getBoolean("pirate", false));
        putPurchaseInCache(unpaid);
        unpaid.refresh(null);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the same activity refreshes with a cached purchase, the installed patcher sets
        // pirate to true.
        assertTrue(prefs().getBoolean("pirate", false));
    }

    @Test
    public void redeemOpensTheRedeemPage() {
        PlusActivity activity = start();
        // redeem shows a toast and starts a view intent whose data is the Play redeem address with
        // a bare code parameter.
        activity.redeem(null);
        assertEquals("Opening the redeem page", ShadowToast.getTextOfLatestToast());
        assertEquals("https://play.google.com/redeem?code", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
