/*
 * A checked exception for a badge count that could not be applied, with or without a wrapped
 * cause.
 */
package com.onesignal.shortcutbadger;

public class ShortcutBadgeException extends Exception {

	public ShortcutBadgeException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying exception as the cause, so stack traces show both.
	 */
	public ShortcutBadgeException(String message, Exception e) {
		super(message, e);
	}
}
