/*
 * Shares a link through the Facebook SDK's MessageDialog, using the title, text and link from
 * InviteSender.Options. The CallbackManager is created on the first share and kept across later
 * calls, and the callback is registered under request code 102. The host activity must forward
 * activity results to onActivityResult so that the manager can deliver the outcome to the
 * callback.
 */
package app.share.handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;

import app.share.invite.InviteSender;

import app.display.hdr.device.StringDecryptor;

public class MessengerShareHandler implements ShareHandler {
	/**
	 * Null until the first share, so onActivityResult drops any results that arrive before then.
	 */
	public CallbackManager callbackManager;
	public InviteSender.Options options;
	public Activity hostActivity;

	public FacebookCallback<Sharer.Result> callback
			= new FacebookCallback<Sharer.Result>() {
		@Override
		public void onSuccess(Sharer.Result result) {
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onError(FacebookException error) {
		}
	};

	public MessengerShareHandler(Activity activity, InviteSender.Options options) {
		this.options = options;
		this.hostActivity = activity;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (callbackManager != null) callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void share() throws Exception {
		// Rejects a missing activity before any SDK object is touched, since MessageDialog needs
		// it to show its UI.
		if (hostActivity == null) throw new Exception(StringDecryptor.decode(""));

		// Reusing the existing manager keeps every dialog from this handler on the same instance
		// that onActivityResult forwards to.
		if (callbackManager == null) {
			callbackManager = CallbackManager.Factory.create();
		}

		ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
		builder.setContentTitle(options.title);
		builder.setContentDescription(options.text);
		builder.setContentUrl(Uri.parse(options.link));
		MessageDialog dialog = new MessageDialog(hostActivity);
		ShareLinkContent content  = builder.build();
		// Throws when the dialog reports it cannot show this content, instead of returning without
		// showing anything.
		if (dialog.canShow(content)) {
			dialog.registerCallback(callbackManager, callback, 102);
			dialog.show(content);
		}
		else throw new Exception(StringDecryptor.decode(""));
	}
}
