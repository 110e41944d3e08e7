package app.billing.vip.callback;

import com.filter.camera.lite.utils.VipOrder;

import java.util.List;

public interface OrderCallback {
    /** A page of orders arrived; noMoreData when it was the last one. */
    void onOrdersLoaded(boolean isLoadMore, boolean noMoreData, List<VipOrder> orders);

    /** Loading failed; true when it was a further page, so the list already shown stays. */
    void onLoadingStateChanged(boolean isLoadMore);
}
