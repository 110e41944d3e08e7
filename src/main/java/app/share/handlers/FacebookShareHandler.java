/*
 * Shares a link through the Facebook SDK's ShareDialog, built from the title, text and link held
 * in InviteSender.Options. Each call to share creates a fresh CallbackManager and registers the
 * callback with it under request code 101. The host activity must then pass its activity results
 * to onActivityResult, which hands them to that manager so the SDK can report the outcome to the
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
import com.facebook.share.widget.ShareDialog;

import app.share.invite.InviteSender;

import app.display.hdr.device.StringDecryptor;

public class FacebookShareHandler implements ShareHandler {
	/**
	 * Stays null until share runs, so results that arrive before the first share are ignored by
	 * onActivityResult.
	 */
	public CallbackManager callbackManager;
	public Activity hostActivity;
	public InviteSender.Options options;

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

	public FacebookShareHandler(Activity activity, InviteSender.Options options) {
		this.options = options;
		this.hostActivity = activity;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (callbackManager != null) callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void share() throws Exception {
		// A missing activity is rejected before any SDK object is created, because ShareDialog
		// needs it to show its UI.
		if (hostActivity == null) throw new Exception(StringDecryptor.decode(""));

		// Replaced on every call, so forwarded results reach only the manager of the most recent
		// dialog.
		callbackManager = CallbackManager.Factory.create();

		ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
		builder.setContentTitle(options.title);
		builder.setContentDescription(options.text);
		builder.setContentUrl(Uri.parse(options.link));
		ShareDialog dialog = new ShareDialog(hostActivity);
		ShareLinkContent content  = builder.build();
		// When the dialog reports it cannot present this link content, share throws rather than
		// returning quietly, so the caller learns nothing was shown.
		if (dialog.canShow(content)) {
			dialog.registerCallback(callbackManager, callback, 101);
			dialog.show(content);
		}
		else throw new Exception(StringDecryptor.decode(""));
	}
}
