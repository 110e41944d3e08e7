/*
 * Adds a signature header and a device token header to an outgoing OkHttp request. The Record
 * comes from the constructor or, when none was given, from LoginManager. The signature is built
 * only when its api key, secret and timestamp are all non-empty. A request that needs a signature
 * but gets none is dropped by returning null.
 */
package app.net.client.client.header;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.display.hdr.device.StringDecryptor;
import app.net.api.BodyInterceptor;
import app.net.auth.DeviceInfo;
import app.net.auth.HeaderCookieUtils;
import app.net.auth.SignatureParams;
import app.ui.login.base.manager.LoginManager;
import app.ui.login.base.result.Record;
import okio.Buffer;

/**
 * 公共参数 拦截器
 */
public class BaseFragment extends BodyInterceptor {

    public Context context;
    public Record fragment;

    public BaseFragment(Context ctx) {
        // Keeps the application context so this interceptor does not hold a shorter-lived Context.
        this.context = ctx.getApplicationContext();
    }

    public BaseFragment(Context ctx, Record user) {
        this.context = ctx.getApplicationContext();
        this.fragment = user;
    }

    @Override
    public String readString(String query) {
        return null;
    }

    @Override
    public Request intercept(Request request) {
        Request.Builder builder = request.newBuilder();
        // A Record passed to the constructor takes priority; otherwise the stored login record is
        // read on each call, so a later login is picked up.
        Record user = (fragment != null) ? fragment : LoginManager.getRecord(context);
        String apiKey = SignatureParams.getApiKey(user);
        String signToken = SignatureParams.getSecret(user);
        String timeStamp = SignatureParams.getTimestamp(user);
        if (!TextUtils.isEmpty(apiKey) && !TextUtils.isEmpty(signToken) && !TextUtils.isEmpty(timeStamp)) {
            RequestBody requestBody = request.body();
            String signature = null;
            // With no body, the signature is a decrypted prefix followed by the api key; signToken
            // and timeStamp are not used on this path.
            if (requestBody == null) {
                String strRequestBody = StringDecryptor.decrypt("");
                strRequestBody = strRequestBody.concat(apiKey);
                signature = strRequestBody;
            } else {
                try {
                    // The body is written into a Buffer so it can be read as text; the charset is
                    // the one in the body's content type when it declares one, otherwise the
                    // decrypted default.
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);
                    Charset charset = Charset.forName(StringDecryptor.decrypt(""));
                    MediaType mediaType = requestBody.contentType();
                    if (mediaType != null) {
                        charset = mediaType.charset(charset);
                    }
                    String param = buffer.readString(charset);
                    signature = HeaderCookieUtils.signString(context, signToken, apiKey, timeStamp, param, true);
                } catch (Exception ignored) {
                }
            }
            // Any exception while reading or signing leaves signature null, so the whole request
            // is dropped rather than sent unsigned.
            if (TextUtils.isEmpty(signature)) {
                return null;
            }
            builder.header(StringDecryptor.decrypt(""), signature);
        }
        // Added even when the key fields were empty and no signature header was set.
        String deviceToken = DeviceInfo.getDeviceToken();
        builder.header(StringDecryptor.decrypt(""), deviceToken);
        return builder.build();
    }
}
