/*
 * Sets up a settings screen with two switches, push notifications and dark theme, and logs a
 * settings_opened analytics event. The push switch mirrors the OneSignal subscription and, when
 * toggled, changes it and logs a setting_changed event. The dark theme switch starts from the
 * dark_mode flag in the app-private preferences, which also picks the default night mode and the
 * label text, and those preferences are then handed to DarkThemeListener. Each switch gets its
 * starting value before its listener is attached, and every view is fetched through
 * findCachedView.
 */
package dev.dorlerio.valorant.database.vdb.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.glide.ViewIds;
import app.news.DarkThemeListener;

import androidx.appcompat.app.AppCompatDelegate;

import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OneSignal;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OSSubscriptionState;

import dev.dorlerio.valorant.database.vdb.R;

import java.util.HashMap;

public final class SettingsActivity extends BasicActivity {
    /**
     * Maps a view id, boxed as an Integer, to the view found for it; it is created lazily by
     * findCachedView.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);

        setContentView(R.layout.activity_settings);

        // Preferences file named after the package; the same file holds the json_maps and
        // json_weapons overrides read by the detail screens.
        SharedPreferences sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        // Notification
        // Null until OneSignal.init has been called; the switch then shows off.
        OSPermissionSubscriptionState state = OneSignal.getPermissionSubscriptionState();
        OSSubscriptionState subscriptionState = state == null ? null : state.getSubscriptionStatus();
        // False unless both objects exist and report subscribed.
        boolean isPushEnabled = subscriptionState != null && subscriptionState.getSubscribed();

        SwitchCompat notificationsSC = (SwitchCompat) findCachedView(ViewIds.notificationsSC);
        // Set before the listener below is attached, so this starting value does not call
        // setSubscription or log an event.
        notificationsSC.setChecked(isPushEnabled);

        ((SwitchCompat) findCachedView(ViewIds.notificationsSC)).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Sets the push subscription to the switch state.
                        OneSignal.setSubscription(isChecked);

                        Bundle bundle = new Bundle();
                        bundle.putString("setting", "push_notifications");
                        // Only the setting name is logged, not whether it was switched on or off.
                        FirebaseAnalytics.getInstance(SettingsActivity.this).logEvent("setting_changed", bundle);
                    }
                });

        // Dark Theme
        boolean isDark = sp.getBoolean("dark_mode", false);
        if (isDark) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

            TextView darkThemeTV = (TextView) findCachedView(ViewIds.darkThemeTV);
            darkThemeTV.setText(getString(R.string.dark_theme_yes));

            SwitchCompat darkThemeSC = (SwitchCompat) findCachedView(ViewIds.darkThemeSC);
            darkThemeSC.setChecked(true);

        } else {
            // Off means follow the system setting, not force light mode.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

            TextView darkThemeTV = (TextView) findCachedView(ViewIds.darkThemeTV);
            darkThemeTV.setText(getString(R.string.dark_theme_no));

            SwitchCompat darkThemeSC = (SwitchCompat) findCachedView(ViewIds.darkThemeSC);
            darkThemeSC.setChecked(false);
        }

        ((SwitchCompat) findCachedView(ViewIds.darkThemeSC)).setOnCheckedChangeListener(
                new DarkThemeListener(this, sp));

        FirebaseAnalytics.getInstance(this).logEvent("settings_opened", null);
    }
    /**
     * Returns the view for id, calling findViewById only on the first request and storing the
     * result; a null result is stored too, so a later call looks it up again.
     */
    public View findCachedView(int id){
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        Object view = viewCache.get(id);
        if (view == null){
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return (View) view;
    }
}
