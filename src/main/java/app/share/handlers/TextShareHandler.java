/*
 * Sends the invitation text as an SMS through SmsUtils, using the options' context. Empty text
 * from buildText ends the call without sending.
 */
package app.share.handlers;

import android.content.Intent;
import android.text.TextUtils;

import app.share.invite.InviteSender;

import app.common.main.sms.util.SmsUtils;

public class TextShareHandler implements ShareHandler {
	public InviteSender.Options options;

	public TextShareHandler(InviteSender.Options options) {
		this.options = options;
	}

	@Override
	public void share() throws Exception {
		String text = options.buildText();
		if (TextUtils.isEmpty(text)) return;
		SmsUtils.sendSms(options.context, text, null);
	}

	/**
	 * Sending here involves no activity result, so this does nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
}
