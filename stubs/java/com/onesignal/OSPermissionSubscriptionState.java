package com.onesignal;

/**
 * Stand-in for the OneSignal push SDK: the state returned by getPermissionSubscriptionState().
 */
public final class OSPermissionSubscriptionState {
    /**
     * Carries no permission state, unlike the SDK.
     */
    private final OSSubscriptionState subscriptionStatus;

    OSPermissionSubscriptionState(OSSubscriptionState subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public OSSubscriptionState getSubscriptionStatus() {
        return subscriptionStatus;
    }
}
