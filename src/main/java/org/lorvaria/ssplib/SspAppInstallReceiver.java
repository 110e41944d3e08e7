package org.lorvaria.ssplib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

public final class SspAppInstallReceiver extends BroadcastReceiver {
    public static final SspAppInstallReceiver INSTANCE;
    public static boolean mRegistered;
    public static final Map<String, Function0<Unit>> mInstallCallbackMap;

    static {
        INSTANCE = new SspAppInstallReceiver();

        mInstallCallbackMap = new LinkedHashMap<>();
    }

    private final void ensureRegistered() {
        if (!mRegistered) {
            mRegistered = true;

            Context context = SspSdk.Companion.getContext$ssplib_1_6_6_glide4xRelease();

            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecryptor.decrypt(""));
            filter.addAction(StringDecryptor.decrypt(""));
            filter.addDataScheme(StringDecryptor.decrypt(""));

            context.registerReceiver(this, filter);
        }

    }

    private final Function0<Unit> removeInstallCallback(Context context, String packageName) {
        Function0<Unit> callback = mInstallCallbackMap.remove(packageName);
        this.tryUnregister(context);
        return callback;
    }

    private final void tryUnregister(Context context) {
        if (mRegistered && mInstallCallbackMap.isEmpty()) {
            context.getApplicationContext().unregisterReceiver(this);
            mRegistered = false;
        }

    }

    public final void addInstallCallback(String packageName, Function0<Unit> callback) {
        Intrinsics.checkParameterIsNotNull(packageName, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(callback, StringDecryptor.decrypt(""));
        mInstallCallbackMap.put(packageName, callback);
        this.ensureRegistered();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(intent, StringDecryptor.decrypt(""));

        String action = intent.getAction();
        if (action != null) {
            switch (action.hashCode()) {
                case 1544582882:
                    if (action.equals(StringDecryptor.decrypt(""))) {
                        Uri data = intent.getData();
                        if (data == null) {
                            Intrinsics.throwNpe();
                        }

                        Intrinsics.checkExpressionValueIsNotNull(data, StringDecryptor.decrypt(""));
                        String packageName = data.getSchemeSpecificPart();
                        boolean replacing = intent.getBooleanExtra(StringDecryptor.decrypt(""), false);
                        if (!replacing) {
                            if (SspSdkKt.DEBUG) {
                                String debugMsg = StringDecryptor.decrypt("") + packageName;
                                Log.i(StringDecryptor.decrypt(""), debugMsg);
                            }

                            OpenGuideManager.INSTANCE.openAppGuide(context, packageName);
                            String valueName = StringDecryptor.decrypt("");
                            Intrinsics.checkExpressionValueIsNotNull(packageName, valueName);
                            Function0<Unit> callback = this.removeInstallCallback(context, packageName);
                            if (callback != null) {
                                callback.invoke();
                            }
                        }
                    }
            }
        }
    }
}
