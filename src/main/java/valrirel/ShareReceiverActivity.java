/*
 * Does the same ACTION_SEND handling as the proxy share activity, but hands the resolved path to
 * ShareLauncher.shareFile with "gallery_sdk_share" as both source strings and builds no
 * DetailRecord. It returns early while Sticker.attemptCount reports true. Otherwise it rejects
 * unresolvable paths and paths under the app's data directory, then finishes.
 */
package valrirel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;

import app.display.hdr.device.ShareLauncher;
import app.ui.home.UpgradeDialogs;
import app.core.camera.feature.sticker.Sticker;
import app.common.core.shared.util.UriPathUtils;

public class ShareReceiverActivity extends Activity {

	public Sticker sticker;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 9000 && resultCode == 9001) {
			finish();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sticker = new Sticker();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Returning here leaves the activity open. It finishes only when request 9000 comes back
		// with result 9001.
		if (sticker.attemptCount(ShareReceiverActivity.this, "", true)) {
			return;
		}

		String action = getIntent().getAction();
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey(Intent.EXTRA_STREAM)
				&& TextUtils.equals(action, Intent.ACTION_SEND)) {

			// Failures while resolving or sharing are ignored, and the activity still finishes
			// below.
			try {
				Uri uri = extras.getParcelable(Intent.EXTRA_STREAM);

				String imagePath = UriPathUtils.getPath(this, uri);

				UpgradeDialogs.show(this,false);
				// Private files under dataDir are never passed on, and neither is a null path.
				if (imagePath == null || isInsideDataDir(imagePath)) {
					finish();
					return;
				}

				ShareLauncher.shareFile(ShareReceiverActivity.this, imagePath, "gallery_sdk_share", "gallery_sdk_share");
			} catch (Exception e) {
			}
		}
		finish();
	}

	private boolean isInsideDataDir(String path) {
		try {
			String canonical = new File(path).getCanonicalPath();
			String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
			// The comparison uses canonical paths on both sides, and the separator suffix keeps a
			// sibling directory whose name starts with dataDir from matching.
			return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
		} catch (IOException e) {
			// An IOException counts as inside, so the path is refused.
			return true;
		}
	}
}
