/*
 * Common contract for share channels: start a share, then receive any activity results.
 */
package app.share.handlers;

import android.content.Intent;

public interface ShareHandler {
	void share() throws Exception;

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
