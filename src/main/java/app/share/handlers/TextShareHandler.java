package app.share.handlers;

import android.content.Intent;
import android.text.TextUtils;

import app.share.invite.InviteSender;

import app.sms.contacts.SmsContacts;

public class TextShareHandler implements ShareHandler {
	public InviteSender.Options options;

	public TextShareHandler(InviteSender.Options options) {
		this.options = options;
	}

	@Override
	public void share() throws Exception {
		String text = options.getText();
		if (TextUtils.isEmpty(text)) return;
		SmsContacts.sendSms(options.context, text, null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
}
