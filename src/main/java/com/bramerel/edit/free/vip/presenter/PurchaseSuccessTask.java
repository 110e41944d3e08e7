/*
 * Completes a successful purchase of one product. execute starts the EventReporter, can save the
 * purchase and reload the presenter's rights data, and sends a tracking event. It then marks the
 * session privileged and posts a message to the presenter's handler. Last, it reports success to
 * the caller's IAP callback and to the current VipEquityView. The savePurchase flag only controls
 * the store, listener, VIP list and reload steps; all other steps run on every call.
 */
package com.bramerel.edit.free.vip.presenter;

import app.display.hdr.device.EventReporter;
import app.display.hdr.device.StringDecryptor;
import com.common.core.utils.cache.AppSingleton;
import ads.consent.bridge.EventTracker;
import app.account.cancel.SessionManager;
import app.ui.loading.ViewHost;
import com.bramerel.edit.free.vip.PurchaseStore;
import com.bramerel.edit.free.vip.view.VipEquityView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs after a purchase went through: reports it, notifies the caller and the current view.
 */
public final class PurchaseSuccessTask extends Lambda implements Function0 {
    public PurchaseSuccessTask(android.content.Context context, boolean savePurchase, String productId, VipEquityPresenter presenter, com.chaos.plugin.iap.api.IAPCommonApi.IAPCallback callback) {
        super(0);
        this.context = context;
        this.savePurchase = savePurchase;
        this.productId = productId;
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        EventReporter.INSTANCE.start(this.context);
        if (this.savePurchase) {
            PurchaseStore.INSTANCE.save(this.context, this.productId);
            // The listener gets the product id once and is then cleared. A later success on the
            // same presenter therefore won't call it unless a new listener is set.
            VipEquityPresenter.StatusListener listener = this.presenter.getListener();
            if (listener != null) {
                listener.onResult(this.productId);
            }
            this.presenter.setListener(null);
            // The cached VIP list is emptied before the presenter's rights data is reloaded on the
            // next line.
            AppSingleton.INSTANCE.setVipList(new java.util.ArrayList());
            VipEquityPresenter.access$loadRightsData(this.presenter);
        }
        EventTracker.report(StringDecryptor.decrypt("h/6Wsdb5jLHFiOv1"), null, StringDecryptor.decrypt("h/6Wsdb5j5fI"), null, null, null, this.productId, null, null, null, null, null, null, null, null, 32698, null);
        SessionManager.INSTANCE.setPrivileged(true);
        // Message.obtain reuses a pooled Message. Only arg1 and arg2 are set, so the what field
        // stays 0 when the presenter's handler receives it.
        android.os.Message obtain = android.os.Message.obtain();
        obtain.arg1 = 1000;
        obtain.arg2 = 1;
        VipEquityPresenter.access$getHandler$p(this.presenter).sendMessage(obtain);
        // The caller's callback hears of success only after setPrivileged(true) and the handler
        // message, so code reacting to it on this thread already sees the privileged session.
        com.chaos.plugin.iap.api.IAPCommonApi.IAPCallback iAPCallback = this.callback;
        if (iAPCallback != null) {
            iAPCallback.onResult(com.chaos.plugin.iap.model.IAPResult.success());
        }
        ViewHost currentView = this.presenter.getView();
        VipEquityView goodsCallback;
        // A null view fails the instanceof test, so views that are absent or not a VipEquityView
        // get nothing.
        if (currentView instanceof VipEquityView) {
            goodsCallback = (VipEquityView) currentView;
        } else {
            goodsCallback = null;
        }
        if (goodsCallback != null) {
            goodsCallback.onPurchaseSuccess();
        }
    }

    public final android.content.Context context;
    public final boolean savePurchase;
    public final String productId;
    public final VipEquityPresenter presenter;
    public final com.chaos.plugin.iap.api.IAPCommonApi.IAPCallback callback;
}
