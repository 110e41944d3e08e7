package app.billing.vip.callback;

import com.filter.camera.lite.utils.VipOrder;

import java.util.List;

import org.json.JSONException;

public interface OrderCallback {
    void setLoading(boolean loading);

    /**
     * Implementations may throw JSONException, so every caller must catch or declare it.
     */
    void onOrders(boolean isLoadMore, boolean hasMore, List<VipOrder> orders) throws JSONException;
}
