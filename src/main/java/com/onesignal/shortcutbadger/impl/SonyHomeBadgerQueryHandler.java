/*
 * An AsyncQueryHandler bound to a content resolver; it overrides no completion callbacks, so the
 * base class's empty defaults handle finished queries.
 */
package com.onesignal.shortcutbadger.impl;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;

public class SonyHomeBadgerQueryHandler extends AsyncQueryHandler {

	   public SonyHomeBadgerQueryHandler(SonyHomeBadger sonyHomeBadger,
				ContentResolver cr) {
		// Queries run through this handler use the given content resolver.
		super(cr);
	}
	
}
