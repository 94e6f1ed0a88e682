package c.e.h4.d;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;

import com.onesignal.shortcutbadger.impl.SonyHomeBadger;

public class b_2 extends AsyncQueryHandler {

	   public b_2(SonyHomeBadger sonyHomeBadger,
				ContentResolver cr) {
		// Queries run through this handler use the given content resolver.
		super(cr);
	}
	
}
