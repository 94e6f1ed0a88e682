/*
 * Reacts to the dark theme switch on the settings screen. Each toggle logs a setting_changed
 * analytics event, stores the choice under dark_mode, sets the app-wide default night mode and
 * updates the label beside the switch to match.
 */
package app.news;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import app.glide.ViewIds;

import com.google.firebase.analytics.FirebaseAnalytics;

import dev.dorlerio.valorant.database.vdb.R;
import dev.dorlerio.valorant.database.vdb.activity.SettingsActivity;

public final class DarkThemeListener implements CompoundButton.OnCheckedChangeListener {
            public final SettingsActivity activity;
            public final SharedPreferences preferences;

            public DarkThemeListener(SettingsActivity settingsActivity, SharedPreferences sharedPreferences) {
                this.activity = settingsActivity;
                this.preferences = sharedPreferences;
            }

            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                TextView textView;
                int textId;
                Bundle bundle = new Bundle();
                bundle.putString("setting", "dark_theme");
                // The event records only which setting changed, not its new value.
                FirebaseAnalytics.getInstance(this.activity).logEvent("setting_changed", bundle);
                this.preferences.edit().putBoolean("dark_mode", isChecked).apply();
                if (isChecked) {
                    // Checked forces night mode; unchecked does not force light mode but follows
                    // the system setting.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    textView = (TextView) this.activity.findCachedView(ViewIds.darkThemeTV);
                    textId = R.string.dark_theme_yes;
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    textView = (TextView) this.activity.findCachedView(ViewIds.darkThemeTV);
                    textId = R.string.dark_theme_no;
                }
                // Both branches look up the same label view and differ only in the string
                // resource, so the text always mirrors isChecked.
                textView.setText(this.activity.getString(textId));
            }
        }
