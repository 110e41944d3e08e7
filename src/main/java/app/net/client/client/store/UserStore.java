package app.net.client.client.store;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import app.net.auth.HeaderCookieUtils;
import app.ui.login.base.result.Record;

/** Makes the signed-in account of a login answer: its body, and the signing cookies its headers carried. */
public final class UserStore {
    private UserStore() {
    }

    public static Record load(Context context, JSONObject body, Map<String, String> cookies, int type) {
        Record record = Record.fromJson(body);
        if (cookies != null) {
            record.appKey = cookies.get(HeaderCookieUtils.KEY_1);
            record.timestamp = cookies.get(HeaderCookieUtils.KEY_4);
        }
        return record;
    }
}
