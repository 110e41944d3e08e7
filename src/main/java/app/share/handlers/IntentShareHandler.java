/*
 * Sends the invitation text to another app through a system share intent. The intent goes either
 * to the one app named by packageName or to a chooser titled with the share string. The text comes
 * from options.buildText, and empty text ends the call before any intent is built.
 */
package app.share.handlers;

import android.content.Intent;
import android.text.TextUtils;

import app.share.invite.InviteSender;
import app.share.invite.R;

import app.display.hdr.device.StringDecryptor;

public class IntentShareHandler implements ShareHandler {
	public InviteSender.Options options;

	public IntentShareHandler(InviteSender.Options options) {
		this.options = options;
	}

	@Override
	public void share() throws Exception {
		// Exceptions raised while building or starting the intent are caught here, so callers of
		// this handler see no error.
		try {
			String text = options.buildText();
			if (TextUtils.isEmpty(text)) return;

			Intent intent = new Intent(StringDecryptor.decode(""));
			// Uses a fixed type when the options give no MIME type.
			if (TextUtils.isEmpty(options.mimeType)) intent.setType(StringDecryptor.decode(""));
			else intent.setType(options.mimeType);

			intent.putExtra(StringDecryptor.decode(""), options.title);
			intent.putExtra(StringDecryptor.decode(""), text);
			if (options.extra != null)
				intent.putExtra(StringDecryptor.decode(""), options.extra);
			// Set because startActivity is called on options.context rather than on an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			if (TextUtils.isEmpty(options.packageName)) {
				String title = options.context.getString(R.string.share);
				options.context.startActivity(Intent.createChooser(intent, title));
			} else {
				intent.setPackage(options.packageName);
				options.context.startActivity(intent);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
}
