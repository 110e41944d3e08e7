/*
 * Turns a response into a Record through UserStore, using the headers in AppContext and the type
 * given at construction. It then overlays the token and secret from AppContext. An invalid Record
 * raises ApiException with code -4115. After that a broadcast is sent whose action string depends
 * on the stored flag.
 */
package app.net.client.client.header;

import android.content.Context;
import android.text.TextUtils;

import app.net.client.client.store.UserStore;
import app.cache2.BroadcastHelper;
import app.display.hdr.device.StringDecryptor;
import app.net.api.ApiException;
import app.net.api.ResponseParser;
import app.net.auth.SignatureParams;
import app.ui.login.base.manager.LoginManager;
import app.ui.login.base.result.Record;

/**
 * 返回解析器
 */
public class Layer extends ResponseParser<Record> {
    public int type;

    public Layer(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public Record parseBody(String json) throws ApiException {
        Record user = UserStore.load(appContext, this.json, AppContext.get().getHeaders(), type);
        String token = AppContext.get().getToken();
        String signToken = AppContext.get().getSecret();
        if (!SignatureParams.isValid(user)) {
            throw new ApiException(-4115, StringDecryptor.decrypt(""));
        }
        // A stored token replaces the one UserStore loaded; an empty or missing one leaves the
        // loaded token as it is.
        if (!TextUtils.isEmpty(token)) {
            user.token = token;
        }
        // Only a null secret triggers the fallback to the saved login record's nonce; an empty
        // string is kept as it is.
        if (signToken == null) {
            Record maskLoginUser = LoginManager.getRecord(appContext);
            if (maskLoginUser != null && maskLoginUser.nonce != null) {
                signToken = maskLoginUser.nonce;
            }
        }
        // If there is no stored secret and no saved nonce, this sets nonce to null and overwrites
        // whatever UserStore loaded.
        user.nonce = signToken;
        if (AppContext.get().getFlag()) {
            BroadcastHelper.send(appContext, StringDecryptor.decrypt(""));
        } else {
            BroadcastHelper.send(appContext, StringDecryptor.decrypt(""));
        }
        return user;
    }
}
