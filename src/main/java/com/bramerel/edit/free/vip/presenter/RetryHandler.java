/*
 * Handles messages on the given Looper for the presenter. When arg1 is 1000, the handler reruns
 * the rights check. When arg1 is 2000, it polls a remote config status, keeping the retry count in
 * the presenter's vipStatus field.
 */
package com.bramerel.edit.free.vip.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;
import app.cache.remote.RemoteConfig;

public final class RetryHandler extends Handler {

    public final VipEquityPresenter appContext;

    public RetryHandler(VipEquityPresenter appContext, Looper looper) {
        super(looper);
        this.appContext = appContext;
    }

    @Override
    public void handleMessage(Message message) {
        Intrinsics.checkNotNullParameter(message, StringDecryptor.decode("DBle"));
        super.handleMessage(message);
        // arg2 picks the flag passed to checkRights: 1 gives true, 2 gives false, and any other
        // value does nothing.
        if (message.arg1 == 1000) {
            int i = message.arg2;
            if (i == 1) {
                VipEquityPresenter.checkRights$default(appContext, true, null, 2, null);
            } else if (i == 2) {
                VipEquityPresenter.checkRights$default(appContext, false, null, 2, null);
            }
        } else if (message.arg1 == 2000) {
            // Polls the load status every 500 ms until it settles or the retries run out
            if (VipEquityPresenter.access$getVipStatus$p(appContext) > 5) {
                VipEquityPresenter.access$loadRightsData(appContext);
                return;
            }
            VipEquityPresenter.access$setVipStatus$p(appContext, VipEquityPresenter.access$getVipStatus$p(appContext) + 1);
            int loadStatus = RemoteConfig.getDefaultValue();
            // A status of 0 or 1 counts as settled and loads at once; any other value posts
            // another 2000 message.
            if (loadStatus != 0 && loadStatus != 1) {
                Message obtain = Message.obtain();
                obtain.arg1 = 2000;
                sendMessageDelayed(obtain, 500L);
                return;
            }
            VipEquityPresenter.access$loadRightsData(appContext);
        }
    }
}
