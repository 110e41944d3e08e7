/*
 * Handles ACTION_SEND intents that carry EXTRA_STREAM, checking on every resume. Unless
 * Sticker.attemptCount returns true, it resolves the stream URI to a file path and refuses paths
 * inside the app's own data directory. Any other path goes to ShareLauncher.shareWithFragment with
 * a DetailRecord whose source is "gallery_sdk_share", after which the activity finishes.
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
import app.sizing.DetailRecord;

public class ShareProxyActivity extends Activity {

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
		// When this returns true, the activity stays open without finishing. A later result code
		// 9001 for request 9000 then closes it in onActivityResult.
		if (sticker.attemptCount(ShareProxyActivity.this, "", true)) {
			return;
		}

		String action = getIntent().getAction();
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey(Intent.EXTRA_STREAM)
				&& TextUtils.equals(action, Intent.ACTION_SEND)) {

			// Any exception from resolving the URI or sharing is swallowed, and control falls
			// through to finish().
			try {
				Uri uri = extras.getParcelable(Intent.EXTRA_STREAM);

				String imagePath = UriPathUtils.getPath(this, uri);

				DetailRecord detail = new DetailRecord();
				detail.source = "gallery_sdk_share";

				UpgradeDialogs.show(this,false);
				// A path that cannot be resolved, or that lies inside the private data directory,
				// ends the activity without sharing.
				if (imagePath == null || isInsideDataDir(imagePath)) {
					finish();
					return;
				}

				ShareLauncher.shareWithFragment(ShareProxyActivity.this, detail, imagePath);
			} catch (Exception e) {
			}
		}
		finish();
	}

	private boolean isInsideDataDir(String path) {
		try {
			// Canonical paths resolve ".." and symlinks, so "dataDir/../dataDir/x" still matches.
			// The appended separator stops a sibling such as "dataDirX" from passing the prefix
			// test.
			String canonical = new File(path).getCanonicalPath();
			String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
			return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
		} catch (IOException e) {
			// If a path cannot be canonicalised, it is treated as inside and refused.
			return true;
		}
	}
}
