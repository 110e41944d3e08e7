package app.net.auth;

import android.content.Context;
import android.text.TextUtils;

import app.ui.login.base.manager.LoginManager;
import app.ui.login.base.result.Record;

/** The parts of a signed-in record that sign its requests: app key, secret and the signing time. */
public final class SignatureParams {
    private SignatureParams() {
    }

    public static String getApiKey(Record record) {
        return record == null ? null : record.appKey;
    }

    public static String getSecret(Record record) {
        return record == null ? null : record.nonce;
    }

    public static String getTimestamp(Record record) {
        return record == null ? null : record.timestamp;
    }

    /** A login answer made an account when it names the user. */
    public static boolean isValid(Record record) {
        return record != null && !TextUtils.isEmpty(record.userId);
    }

    /** The secret of the stored account, for an answer that brought none. */
    public static String fallbackToken(Context context) {
        return getSecret(LoginManager.getRecord(context));
    }
}
