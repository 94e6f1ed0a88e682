package com.onesignal.shortcutbadger.impl;

/**
 * Stand-in for the OneSignal push SDK's Sony launcher badger type, named by SonyHomeBadgerQueryHandler in src/main.
 */
public class SonyHomeBadger {
}
