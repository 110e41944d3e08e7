/*
 * Reports one order's outcome with its ids, status and result, plus show/hide.
 */
package app.billing.vip.callback;

import com.filter.camera.lite.utils.VipOrder;

public interface OrderResultCallback extends BaseCallback {
    void onOrderResult(VipOrder order, String requestOrderId, String productId, String orderId, int status, String result);
}
