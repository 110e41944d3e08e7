/*
 * Implements PayCallback for a payment attempt with two outcomes. Both onError and onNotInstalled
 * fail the caller's IAP callback and then tell the presenter's current view that the purchase
 * failed, if that view is a VipEquityView. onNotInstalled first shows a toast as well. The
 * callback, context and presenter are fixed when the object is built and shared by both handlers.
 */
package com.bramerel.edit.free.vip.presenter;

import com.lanlevel.cameraaccts.R;

import app.display.hdr.device.StringDecryptor;
import app.ui.loading.ViewHost;
import app.ui.util.ToastUtils;
import wechat.pay.PayCallback;
import com.bramerel.edit.free.vip.view.VipEquityView;

import app.channel.AppInfo;

public final class PurchaseFailureTask implements PayCallback {
    public PurchaseFailureTask(com.chaos.plugin.iap.api.IAPCommonApi.IAPCallback callback, android.content.Context context, VipEquityPresenter presenter) {
        this.callback = callback;
        this.context = context;
        this.presenter = presenter;
    }

    @Override // wechat.pay.PayCallback
    public void onError() {
        com.chaos.plugin.iap.api.IAPCommonApi.IAPCallback iAPCallback = this.callback;
        if (iAPCallback != null) {
            // The failure message here comes from a decrypted constant, unlike onNotInstalled,
            // which uses a string resource.
            iAPCallback.onResult(com.chaos.plugin.iap.model.IAPResult.fail(StringDecryptor.decrypt("FARSOwIWBBkwHxMFS3Q=")));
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
            goodsCallback.onPurchaseFailed();
        }
    }

    @Override // wechat.pay.PayCallback
    public void onNotInstalled() {
        // The toast uses the application context from AppInfo, not the context given to the
        // constructor.
        android.content.Context context = AppInfo.getContext();
        String string = AppInfo.getContext().getString(R.string.akp);
        // R.string.akp is used as a format string, and its one placeholder is filled with the text
        // of R.string.auv. copyOf with length 1 just produces the one-element varargs array.
        String format = String.format(string, java.util.Arrays.copyOf(new java.lang.Object[]{AppInfo.getContext().getString(R.string.auv)}, 1));
        ToastUtils.show(context, format);
        com.chaos.plugin.iap.api.IAPCommonApi.IAPCallback iAPCallback = this.callback;
        if (iAPCallback != null) {
            // The callback gets the raw R.string.akp text, read through the constructor's context,
            // not the formatted toast text.
            iAPCallback.onResult(com.chaos.plugin.iap.model.IAPResult.fail(this.context.getString(R.string.akp)));
        }
        ViewHost currentView = this.presenter.getView();
        VipEquityView goodsCallback;
        // This uses the same view check as onError, so a null view or any other view type gets no
        // failure notice.
        if (currentView instanceof VipEquityView) {
            goodsCallback = (VipEquityView) currentView;
        } else {
            goodsCallback = null;
        }
        if (goodsCallback != null) {
            goodsCallback.onPurchaseFailed();
        }
    }

    public final com.chaos.plugin.iap.api.IAPCommonApi.IAPCallback callback;
    public final android.content.Context context;
    public final VipEquityPresenter presenter;
}
