/*
 * Runs a login that hands off to another app through IWXAPI. login sets loginType to 1024 and
 * calls sendAuth, which registers the broadcast receiver once and sends a SendAuth request. When
 * the matching broadcast comes back with a non-empty code, the receiver routes it by loginType to
 * sendWxRequest or trackEvent. An empty code is reported as error -100. release unregisters the
 * receiver only if sendAuth registered it.
 */
package app.ui.login.host;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.ui.login.base.result.ProviderHelper;
import app.ui.login.base.host.ActivityCallback;
import app.ui.login.base.host.LoginListener;

import account.login.api.RequestCallback;
import app.ui.login.base.result.ItemInfo;
import app.account.login.login.exception.CodeException;

import app.display.hdr.device.StringDecryptor;

public class AppConfig {

    public long lastTime = 0L;
    public Activity activity;
    public LoginListener listener;
    // whether the receiver is currently registered
    public boolean attemptCount;
    public ActivityCallback activityCallback;


    public IWXAPI api;
    public RequestCallback<ItemInfo> callback;
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents whose action differs from the one in sendAuth's filter are ignored.
            if (intent != null && intent.getAction().equals(StringDecryptor.decrypt(""))) {
                String code = intent.getStringExtra(StringDecryptor.decrypt(""));
                if (!TextUtils.isEmpty(code)) {
                    System.currentTimeMillis();
                    // A non-empty code is dropped if loginType is neither 1024 nor 1025.
                    if (loginType == 1024) {
                        sendWxRequest(code);
                    }else if (loginType == 1025){
                        trackEvent(code);
                    }

                } else {
                    // listener and callback are each checked for null because either may be unset.
                    if (listener != null) {
                        listener.onLoginFailed(-100, StringDecryptor.decrypt(""));
                    }
                    if (callback!=null){
                        callback.onError(-100,StringDecryptor.decrypt(""));
                    }
                }
            }
        }
    };

    public int loginType;


    public AppConfig(Activity activity) {
        this.activity = activity;
    }


    public void login(LoginListener listener) {
        this.listener = listener;
        loginType = 1024;
        sendAuth();

    }


    public void release() {
        // Unregistering a receiver that was never registered would throw, so the flag is checked
        // first.
        if (attemptCount) {
            try {
                activity.unregisterReceiver(receiver);
            } catch (Exception e) { //ignore

            }
        }

    }


    public final void sendWxRequest(String code) {

        try {
            activityCallback = ActivityCallback.Factory.create(activity, 9);
            Bundle args = new Bundle();
            args.putString(StringDecryptor.decrypt(""), code);
            activityCallback.onCreate(args, listener);
        } catch (CodeException editRendererBean) {
            editRendererBean.printStackTrace();
        }

    }

    public final void sendAuth() {
        // The flag stops repeated logins from registering the same receiver twice.
        if (!attemptCount) {
            IntentFilter filter = new IntentFilter(StringDecryptor.decrypt(""));
            // On Android 13 and later the export flag is passed; RECEIVER_NOT_EXPORTED keeps other
            // apps from delivering to this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(receiver, filter);
            }
            attemptCount = true;
        }

        if (api == null) {
            // Created once and reused, using the app id that AppContext.register stored.
            api = WXAPIFactory.createWXAPI(activity, AppContext.appId, false);
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = StringDecryptor.decrypt("");
        req.state = StringDecryptor.decrypt("");
        api.sendReq(req);
    }


    public final void trackEvent(String code){
        new ProviderHelper(activity).track(9,null,code,null,null,null,null,callback);
    }


}
