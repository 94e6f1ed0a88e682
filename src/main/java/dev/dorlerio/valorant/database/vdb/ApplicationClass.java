/*
 * Sets up process-wide state once the app starts: applies the app theme, picks the default night
 * mode from the stored dark_mode flag, then initializes OneSignal push so that notifications
 * arriving while the app is in focus are shown as notifications.
 */
package dev.dorlerio.valorant.database.vdb;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.onesignal.OneSignal;

public final class ApplicationClass extends Application {
    @Override
    public void onCreate () {
        this.setTheme (R.style.AppTheme);
        super.onCreate ();
        // The stored flag forces the dark theme; otherwise the system setting is followed
        AppCompatDelegate.setDefaultNightMode (getSharedPreferences (getPackageName (),
                Context.MODE_PRIVATE).getBoolean ("dark_mode", false) ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Any Error or Exception thrown during OneSignal setup is printed and swallowed, so
        // startup goes on without push.
        try {
            OneSignal.Builder builder = OneSignal.startInit (this);
            OneSignal.OSInFocusDisplayOption displayOption = OneSignal.OSInFocusDisplayOption.Notification;
            builder.inFocusDisplaying (displayOption);
            builder.unsubscribeWhenNotificationsAreDisabled (true);
            builder.init ();
        } catch (Error error) {
            error.printStackTrace ();
        } catch (Exception ex) {
            ex.printStackTrace ();
        }
    }
}
