/*
 * Initializes the JPush SDK with the application and registers one callback that passes push
 * events to the optional static JConfig, then adds its own handling. Custom messages and clicked
 * offline messages are parsed into ReaderData, marked shown or clicked, and reported as a tracking
 * event with their title and content. A new push token is compared with the cached copy and, if it
 * is new or changed, stored in the session and sent on. A rollout check then decides whether a
 * token event is tracked. Registration happens inside init, so no callback fires until init has
 * run.
 */
package app.concurrent.core.core.config3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.wasp.sdk.jpush.JCustomMessage;
import com.wasp.sdk.jpush.JNotificationMessage;
import com.wasp.sdk.jpush.JOfflineMessage;
import com.wasp.sdk.jpush.JPushCallback;
import com.wasp.sdk.jpush.JPushInit;

import app.channel.AppInfo;
import app.config3.RolloutBucket;

import app.display.hdr.device.StringDecryptor;
import app.concurrent.ConstructorMarker;
import app.concurrent.ConfigStore;
import app.concurrent.core.core.model.ReaderData;
import app.data.json.ReaderDataParser;
import app.util.CacheStore;
import app.bootstrap.SessionStore;

public class AppContext {

    /**
     * Optional delegate read through getConfig; each forwarding callback checks it for null, so
     * leaving it unset only skips the delegate.
     */
    public static JConfig config;

    /**
     * Initializes the SDK with the application first, then registers the callback on the same
     * singleton.
     */
    public static void init() {

        /**
         * {@link JPushInit} 是一个全局单例实现类
         */
        JPushInit.getInstance().init(AppInfo.getApplication());

        registerCallback();
    }

    /**
     * 注册 JPush 回调
     */
    public static void registerCallback() {
        // Five of the six events are forwarded to config when it is set; the token event is
        // handled only locally.
        JPushCallback jPushCallback = new JPushCallback() {
            @Override
            public void onCustomMessageArrived(Context context, JCustomMessage customMessage) {
                // The delegate runs before local parsing, so it receives the message even when the
                // payload yields no ReaderData.
                if (getConfig() != null) {
                    getConfig().onCustomMessageArrived(context, customMessage);
                }
                ReaderData readerData = null;
                String message = customMessage.message;
                // A null or empty payload leaves readerData null, which skips the whole tracking
                // block.
                if (null != message && !TextUtils.isEmpty(message)) {
                    readerData = ReaderDataParser.parse(message);
                }

                if (null != readerData) {
                    // The item is marked shown before the event is reported; the bundle holds two
                    // fixed decrypted pairs plus the parsed title and content.
                    readerData.markShown();

                    Bundle data = new Bundle();
                    data.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    data.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    data.putString(StringDecryptor.decrypt(""), readerData.title);
                    data.putString(StringDecryptor.decrypt(""), readerData.content);
                    ConfigStore.getInstance().track(67244405, data);
                }
            }

            @Override
            public void onNotifyMessageArrived(Context context, JNotificationMessage notificationMessage) {
                if (getConfig() != null) {
                    getConfig().onNotifyMessageArrived(context, notificationMessage);
                }
            }

            @Override
            public void onNotifyMessageOpened(Context context, JNotificationMessage notificationMessage) {
                if (getConfig() != null) {
                    getConfig().onNotifyMessageOpened(context, notificationMessage);
                }
            }

            @Override
            public void onOfflineMessageClicked(Context context, JOfflineMessage offlineMessage) {
                if (getConfig() != null) {
                    getConfig().onOfflineMessageClicked(context, offlineMessage);
                }
                ReaderData data = ReaderDataParser.fromExtras(offlineMessage.msgExtras);
                // Only data with a non-empty tag is marked clicked and tracked, using the same
                // bundle layout as the custom-message path.
                if (!TextUtils.isEmpty(data.tag)) {
                    data.markClicked();

                    Bundle extras = new Bundle();
                    extras.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    extras.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    extras.putString(StringDecryptor.decrypt(""), data.title);
                    extras.putString(StringDecryptor.decrypt(""), data.content);
                    ConfigStore.getInstance().track(67244405, extras);
                }
            }

            @Override
            public void onNotifyTokenArrived(Context context, String token) {
                // A null or empty token returns at once, which also skips the rollout tracking.
                if (TextUtils.isEmpty(token)) {
                    return;
                }
                String storeToken = CacheStore.get(AppInfo.getContext(), StringDecryptor.decrypt(""));
                // The token is stored and sent only on first receipt or on a change; for example,
                // cached "a" with incoming "a" skips this block, while incoming "b" runs it.
                if (TextUtils.isEmpty(storeToken) || !storeToken.equals(token)) { //Token发生了改变，或者是第一次拿到Token.
                    SessionStore.setSessionToken(token);
                    CacheStore.put(StringDecryptor.decrypt(""), "");
                    ConstructorMarker.getInstance().sendToken(token);
                }
                // Runs for every non-empty token, changed or not, and tracks only when the rollout
                // check with argument 1 passes.
                if (RolloutBucket.isInRollout(context, 1)) {
                    Bundle data = new Bundle();
                    data.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    data.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    ConfigStore.getInstance().track(67244405, data);
                }
            }

            @Override
            public void onMultiActionClicked(Context context, Intent intent) {
                if (getConfig() != null) {
                    getConfig().onMultiActionClicked(context, intent);
                }
            }
        };
        JPushInit.getInstance().registerJPushCallback(jPushCallback);
    }

    /**
     * The static field is read at event time, so a config assigned after registration is still
     * used.
     */
    public static JConfig getConfig() {
        return config;
    }

}
