/*
 * Returns true only when AssetHelper's lookup of the enable key, given fallback argument 1, yields
 * exactly 1.
 */
package push.log;

import app.cache.broadcast.AssetHelper;

public class PushLogConfig {
	public static boolean isEnabled() {
		return AssetHelper.getInt("jpush_logger_c.prop", "enable", 1) == 1;
	}
}
