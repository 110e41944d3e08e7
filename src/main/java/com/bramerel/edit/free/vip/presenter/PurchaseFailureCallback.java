/*
 * Reports a failed purchase in order: an analytics event with the order id and failure message,
 * then the optional IAP callback with a failure result, then the presenter's view when it is a
 * VipEquityView. invoke casts its single argument to String and forwards it to handleResult.
 */
package com.bramerel.edit.free.vip.presenter;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.display.hdr.device.StringDecryptor;
import ads.consent.bridge.EventTracker;
import com.bramerel.edit.free.vip.view.VipEquityView;

public final class PurchaseFailureCallback extends Lambda implements Function1 {
    public final String orderId;
    public final IAPCommonApi.IAPCallback callback;
    public final VipEquityPresenter appContext;

    @Override
    public Object invoke(Object o) {
        handleResult((String) o);
        return Unit.INSTANCE;
    }

    public final void handleResult(String message) {
        // A null message throws here, before any event, callback or view update happens.
        Intrinsics.checkNotNullParameter(message, StringDecryptor.decode("CB4="));
        // Only the order id and message are filled in besides the two encoded names; the other
        // optional slots are passed as null.
        EventTracker.trackEvent(StringDecryptor.decode("h/6Wsdb5j53khdXP"), null, StringDecryptor.decode("h/6Wsdb5j5fI"), null, null, null, this.orderId, null, message, null, null, null, null, null, null, 32442, null);
        IAPCommonApi.IAPCallback iAPCallback = callback;
        // With no callback, tracking and the view update still run.
        if (iAPCallback != null) {
            iAPCallback.onResult(IAPResult.fail(StringDecryptor.decode("BwtQOQgF")));
        }
        Object object = appContext.getView();
        // The view is only notified when it is a VipEquityView; otherwise no UI update
        // happens.
        VipEquityView view = object instanceof VipEquityView ? (VipEquityView) object : null;
        if (view != null) {
            view.onPurchaseFailed();
        }
    }

    public PurchaseFailureCallback(String orderId, IAPCommonApi.IAPCallback callback, VipEquityPresenter appContext) {
        super(1);
        this.orderId = orderId;
        this.callback = callback;
        this.appContext = appContext;
    }
}
