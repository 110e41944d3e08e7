package app.common.main.sms.session;

import java.util.List;
import java.util.Map;

import app.sms.contact.ui.ContactItem;

/**
 * The contacts the SMS contact picker read while it is open; dropped when the picker closes.
 */
public final class SmsSession {
    public static Map<String, List<ContactItem>> contacts;

    private SmsSession() {
    }

    public static void release() {
        contacts = null;
    }
}
