package com.onesignal.shortcutbadger.impl;

/**
 * Stand-in for the OneSignal push SDK's Sony launcher badger type, named by c/e/h4/d/b_2.java.
 */
public class SonyHomeBadger {
}
