package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Stand-in for the OneSignal push SDK (its Firebase dependencies are not served here). It keeps
 * the user's push subscription in its own preferences file, so it survives restarts; no push
 * message is ever received.
 */
public final class OneSignal {
    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public static final class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /** No push message arrives here, so how one is shown is not kept. */
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        /** Notifications are never disabled here, so this setting is not kept. */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public void init() {
            // Only opens the preferences file, where the SDK also registers the device for push.
            preferences = context.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
        }
    }

    private static SharedPreferences preferences;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /**
     * Null until init() has been called.
     */
    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        if (preferences == null) {
            return null;
        }
        // Reports subscribed until set false, where the SDK also needs a push token.
        return new OSPermissionSubscriptionState(new OSSubscriptionState(preferences.getBoolean("subscribed", true)));
    }

    public static void setSubscription(boolean enable) {
        if (preferences == null) {
            Log.e("OneSignal", "OneSignal.init has not been called. Could not set the subscription");
            return;
        }
        preferences.edit().putBoolean("subscribed", enable).apply();
    }
}
