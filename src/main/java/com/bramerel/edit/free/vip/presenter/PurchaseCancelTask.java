/*
 * Handles a cancelled purchase of one product. Calling invoke or execute first sends a tracking
 * event that carries the product id. It then fails the caller's IAP callback with a localized
 * message. Last, it tells the presenter's current view that the purchase was cancelled, but only
 * when that view is a VipEquityView. All four inputs are held in final fields set by the
 * constructor, so each instance is bound to a single cancellation.
 */
package com.bramerel.edit.free.vip.presenter;

import com.lanlevel.cameraaccts.R;

import app.display.hdr.device.StringDecryptor;
import ads.consent.bridge.EventTracker;
import app.ui.loading.ViewHost;
import com.bramerel.edit.free.vip.view.VipEquityView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs when the user cancelled a purchase: reports it, notifies the caller and the current view.
 */
public final class PurchaseCancelTask extends Lambda implements Function0 {
    /**
     * super(0) gives the Lambda an arity of zero, which matches the no-argument Function0 it
     * implements.
     */
    public PurchaseCancelTask(String productId, com.chaos.plugin.iap.api.IAPCommonApi.IAPCallback callback, android.content.Context context, VipEquityPresenter presenter) {
        super(0);
        this.productId = productId;
        this.callback = callback;
        this.context = context;
        this.presenter = presenter;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // invoke only delegates to execute and returns Unit, so Kotlin code can call the task as a
        // () -> Unit.
        execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        EventTracker.report(StringDecryptor.decrypt("h/6Wsdb5j7bDi9fi"), null, StringDecryptor.decrypt("h/6Wsdb5j5fI"), null, null, null, this.productId, null, StringDecryptor.decrypt("V1oJZA=="), null, null, null, null, null, null, 32442, null);
        // The callback may be null; a null callback only skips the failure result, and the view
        // notification below still runs.
        com.chaos.plugin.iap.api.IAPCommonApi.IAPCallback iAPCallback = this.callback;
        if (iAPCallback != null) {
            iAPCallback.onResult(com.chaos.plugin.iap.model.IAPResult.fail(this.context.getString(R.string.atc)));
        }
        ViewHost currentView = this.presenter.getView();
        VipEquityView goodsCallback;
        // A null or non-VipEquityView view is skipped.
        if (currentView instanceof VipEquityView) {
            goodsCallback = (VipEquityView) currentView;
        } else {
            goodsCallback = null;
        }
        if (goodsCallback != null) {
            goodsCallback.onPurchaseCancel();
        }
    }

    public final String productId;
    public final com.chaos.plugin.iap.api.IAPCommonApi.IAPCallback callback;
    public final android.content.Context context;
    public final VipEquityPresenter presenter;
}
