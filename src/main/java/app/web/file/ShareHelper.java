/*
 * Starts a share intent, adding the url as an extra only when it is non-empty.
 */
package app.web.file;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.display.hdr.device.StringDecryptor;

public class ShareHelper {

	public static void share(Context context, String url) {
		boolean hasExtraText = !TextUtils.isEmpty(url);
		Intent share = new Intent(StringDecryptor.decrypt(""));
		share.setType(StringDecryptor.decrypt(""));
		if (hasExtraText) {
			share.putExtra(StringDecryptor.decrypt(""), url);
		}
		// NEW_TASK lets a non-activity context start it.
		share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// Any failure is ignored.
			context.startActivity(share);
		} catch (Exception ignored) {
		}
	}

}
