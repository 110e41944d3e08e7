/*
 * Static map, shared by the whole process, from ad id to that ad's FrameLayout.
 */
package ad.cache;

import android.widget.FrameLayout;

import java.util.HashMap;

public class AdViewCache {
	public static HashMap<String, FrameLayout> views = new HashMap<>();

	public static void remove(String adId) {
		if (views != null) {
			views.remove(adId);
		}
	}
}
