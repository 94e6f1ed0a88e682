/*
 * Checks the settings screen's push and dark-theme switches against the state they store, by
 * opening new SettingsActivity instances and reading the switches back. The push switch reflects
 * OneSignal's subscription. One test hides that by clearing OneSignal's static preferences field
 * and must put the field back in a finally block. The theme test also reruns the application's
 * onCreate, to show that the stored mode is applied at startup.
 */
package dev.dorlerio.valorant.database.vdb;

import static dev.dorlerio.valorant.database.vdb.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.onesignal.OneSignal;

import dev.dorlerio.valorant.database.vdb.activity.SettingsActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static SettingsActivity start() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void pushSwitchSetsTheSubscriptionThatReadsBack() {
        // The switch starts checked. After one click, a second activity reads the change back from
        // the stored subscription, not from the first activity's views.
        SwitchCompat push = start().findViewById(R.id.notificationsSC);
        assertTrue(push.isChecked());
        push.performClick();
        SwitchCompat again = start().findViewById(R.id.notificationsSC);
        assertFalse(again.isChecked());
    }

    @Test
    public void pushSwitchShowsOffBeforeThePushServiceStarts() throws Exception {
        Field preferences = OneSignal.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        // The field's value is saved so the finally block can restore it. Left as null, it would
        // change what later tests in this process see.
        Object started = preferences.get(null);
        preferences.set(null, null);
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class);
        try {
            // With the field cleared, the switch must show off.
            assertFalse(((SwitchCompat) settings.setup().get().findViewById(R.id.notificationsSC)).isChecked());
        } finally {
            // A live SettingsActivity would apply its own stored theme when a later test changes it.
            settings.destroy();
            preferences.set(null, started);
        }
    }

    @Test
    public void darkThemeSwitchStoresAndAppliesTheMode() {
        SettingsActivity activity = start();
        TextView label = activity.findViewById(R.id.darkThemeTV);
        SwitchCompat dark = activity.findViewById(R.id.darkThemeSC);
        // Before any click, the label says the theme follows the system.
        assertEquals("Dark theme follows the system", label.getText().toString());
        dark.performClick();
        assertTrue(prefs().getBoolean("dark_mode", false));
        // Turning the switch on stores dark_mode as true and sets the default night mode to
        // MODE_NIGHT_YES at the same moment.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("Dark theme is on", label.getText().toString());
        assertTrue(((SwitchCompat) start().findViewById(R.id.darkThemeSC)).isChecked());

        // Resets the mode by hand and reruns the application's onCreate. The next check then shows
        // that startup reapplies the stored dark_mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // A second click on the same switch goes back to following the system, not to
        // MODE_NIGHT_NO.
        dark.performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        assertEquals("Dark theme follows the system", label.getText().toString());
    }
}
