/*
 * The contract for a launcher badge setter: executeBadge applies a count to a component, and
 * getSupportLaunchers returns the launchers it handles.
 */
package com.onesignal.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface Badger {

	/**
	 * Implementations report a failure to apply the count by throwing ShortcutBadgeException.
	 */
	void executeBadge(
			Context context, ComponentName componentName, int badgeCount)
			throws ShortcutBadgeException;

	List<String> getSupportLaunchers();
}
