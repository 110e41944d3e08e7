package com.bramerel.edit.free.vip.view;

import app.ui.loading.ViewHost;

import com.filter.camera.lite.utils.VipGoods;

import java.util.List;

/**
 * The VIP equity page as its presenter sees it: the goods list and the outcome of a purchase.
 */
public interface VipEquityView extends ViewHost {
    void setGoods(List<VipGoods> goods);

    void onError();

    void onFail();

    void onAuthFail();

    void onPurchaseSuccess();

    void onPurchaseFailed();

    void onPurchaseCancel();
}
