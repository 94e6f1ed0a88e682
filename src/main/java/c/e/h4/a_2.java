package c.e.h4;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface a_2 {

	/**
	 * Implementations report a failure to apply the count by throwing b_2.
	 */
	void a(
			Context context, ComponentName componentName, int badgeCount)
			throws b_2;

	List<String> a();
}
