package com.onesignal;

/**
 * Stand-in for the OneSignal push SDK: whether this device is subscribed to push.
 */
public final class OSSubscriptionState {
    /**
     * No user id or push token.
     */
    private final boolean subscribed;

    OSSubscriptionState(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public boolean getSubscribed() {
        return subscribed;
    }
}
