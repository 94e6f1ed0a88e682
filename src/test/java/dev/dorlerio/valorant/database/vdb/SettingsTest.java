package dev.dorlerio.valorant.database.vdb;

import static dev.dorlerio.valorant.database.vdb.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import dev.dorlerio.valorant.database.vdb.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static SettingsActivity start() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void pushSwitchSetsTheSubscriptionThatReadsBack() {
        SwitchCompat push = start().findViewById(R.id.notificationsSC);
        assertTrue(push.isChecked());
        push.performClick();
        SwitchCompat again = start().findViewById(R.id.notificationsSC);
        assertFalse(again.isChecked());
    }

    @Test
    public void darkThemeSwitchStoresAndAppliesTheMode() {
        SettingsActivity activity = start();
        TextView label = activity.findViewById(R.id.darkThemeTV);
        SwitchCompat dark = activity.findViewById(R.id.darkThemeSC);
        assertEquals("Dark theme follows the system", label.getText().toString());
        dark.performClick();
        assertTrue(prefs().getBoolean("dark_mode", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("Dark theme is on", label.getText().toString());
        assertTrue(((SwitchCompat) start().findViewById(R.id.darkThemeSC)).isChecked());

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        dark.performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        assertEquals("Dark theme follows the system", label.getText().toString());
    }
}
