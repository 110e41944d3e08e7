package app.camera.order;

import android.util.ArrayMap;

import com.bramerel.edit.free.vip.presenter.PayException;
import com.filter.camera.lite.utils.VipGoodsGroup;
import com.filter.camera.lite.utils.VipOrder;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.account.cancel.SessionManager;
import app.cache.broadcast.AssetHelper;
import app.channel.AppInfo;
import app.net.http.HttpClient;
import app.net.http.PagedResult;
import kotlin.jvm.functions.Function1;

/**
 * The VIP server (host vip.host of camera_common_host.prop): the goods groups on sale, the
 * user's rights, the cycle-pay date, the order list and order creation. Calls block; callers run
 * them off the main thread. The last goods groups loaded are kept for the web pages.
 */
public final class VipApi {
    public static final VipApi INSTANCE = new VipApi();
    public static final VipApi api = INSTANCE;

    private static final Gson GSON = new Gson();

    private final List<VipGoodsGroup> groups = Collections.synchronizedList(new ArrayList<>());
    private volatile int equityVersion;

    private VipApi() {
    }

    /** Loads the goods groups (for callers that warm the list). */
    public static List<VipGoodsGroup> goodsGroups() {
        return INSTANCE.getGoodsGroups();
    }

    public final List<VipGoodsGroup> getGoodsGroups() {
        return new ArrayList<>(post("api/vip/goods", signed(), VipGoodsGroupMapper.INSTANCE));
    }

    /** The goods groups loaded last (empty before the first load). */
    public final List<VipGoodsGroup> getVipGoodsGroups() {
        synchronized (groups) {
            return new ArrayList<>(groups);
        }
    }

    public final void setEquityVersion(int version) {
        this.equityVersion = version;
    }

    public final int getEquityVersion() {
        return equityVersion;
    }

    /** The user's current VIP rights. */
    public final ItemMenu suspended() {
        return post("api/vip/rights", signed(), SignatureMapper.INSTANCE);
    }

    public final ItemMenu getCurrentMenu() {
        return suspended();
    }

    /** The next deduction date of a cycle-pay (subscription) contract. */
    public final TryCyclePayDate getVipData() {
        return post("api/vip/cycle", signed(), EquityItemMapper.INSTANCE);
    }

    /** One page of the user's orders. */
    public final PagedResult<VipOrder> fetchOrders(int page, int pageSize) {
        long timestamp = System.currentTimeMillis();
        String userId = SessionManager.INSTANCE.getUserId();
        return post("api/vip/orders", new EquityListParams(equityId(), timestamp,
                sign(AppInfo.getAppId(), userId, timestamp, page, pageSize), AppInfo.getAppId(), userId, page, pageSize),
                VipOrderMapper.INSTANCE);
    }

    /** Extra order fields every purchase carries. */
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("versionName", AppInfo.getVersionName());
        return params;
    }

    /**
     * Creates an order for the goods and returns the payment string the pay SDK takes.
     *
     * @throws PayException when the server refuses the order
     */
    public final String buy(String goodsId, String payType, boolean tipGoods, String bindGoodsId, Map<String, String> params) {
        Map<String, String> extra = new HashMap<>(params);
        extra.put("payType", payType);
        if (tipGoods) {
            extra.put("bindGoodsId", bindGoodsId);
        }
        String userId = SessionManager.INSTANCE.getUserId();
        String channelId = AppInfo.getChannelId2();
        JSONObject baseParam = new JSONObject();
        return post("api/vip/buy", new OrderParamsFiller(AppInfo.getAppId(),
                        sign(AppInfo.getAppId(), userId, channelId, goodsId), userId, channelId, goodsId, baseParam,
                        equityVersion, extra),
                EquityOrderMapper.INSTANCE).getPayInfo();
    }

    // ---- the pieces the request lambdas call ----------------------------------------------------------------------

    public static String valueToString(VipApi api, Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** The equity name sent with list queries: the first loaded group's, else empty. */
    public static String encode(VipApi api) {
        return api.equityId();
    }

    public static List<VipGoodsGroup> parseGroups(VipApi api, Object data) {
        JSONArray list = ((JSONObject) data).optJSONArray("list");
        if (list == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(GSON.fromJson(list.toString(), VipGoodsGroup[].class)));
    }

    /** The new groups replace the kept ones. */
    public final void addGroups(List<VipGoodsGroup> loaded) {
        synchronized (groups) {
            groups.clear();
            groups.addAll(loaded);
        }
    }

    public final List<VipGoodsGroup> getGroups() {
        return getVipGoodsGroups();
    }

    public static ItemMenu toItemMenu(VipApi api, Object data) {
        JSONObject json = (JSONObject) data;
        return new ItemMenu(json.optInt("type", 0), json.optLong("expireTime", 0L));
    }

    public static TryCyclePayDate toTryCyclePayDate(VipApi api, Object data) {
        JSONObject json = (JSONObject) data;
        return new TryCyclePayDate(json.optLong("deductTime"), json.optLong("startDeductTime"),
                json.optLong("endDeductTime"), json.optInt("signStatus"), json.optLong("timestamp"),
                json.optString("signature", ""));
    }

    public static CoroutineScope toScope(VipApi api, Object data) {
        return new CoroutineScope(((JSONObject) data).optString("payInfo", ""));
    }

    public static PagedResult<VipOrder> toVipOrderPage(VipApi api, Object data) {
        JSONObject json = (JSONObject) data;
        PagedResult<VipOrder> page = new PagedResult<>();
        JSONArray list = json.optJSONArray("list");
        page.setItems(list == null ? new ArrayList<>()
                : new ArrayList<>(Arrays.asList(GSON.fromJson(list.toString(), VipOrder[].class))));
        page.setEnd(json.optBoolean("end", true));
        page.setNextFrom(json.optLong("nextFrom", 0L));
        return page;
    }

    // ---- transport ---------------------------------------------------------------------------------------------------

    private String equityId() {
        synchronized (groups) {
            return groups.isEmpty() ? "" : groups.get(0).getEquityId();
        }
    }

    private Function1<JSONObject, ?> signed() {
        String userId = SessionManager.INSTANCE.getUserId();
        return new SignedBaseInfoFiller(sign(AppInfo.getAppId(), userId, System.currentTimeMillis()),
                AppInfo.getAppId(), userId, new JSONObject());
    }

    /** SHA-256 over the values in their string form. */
    static String sign(Object... values) {
        StringBuilder joined = new StringBuilder();
        for (Object value : values) {
            joined.append(SignatureFunction.INSTANCE.invoke(value == null ? "" : value));
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(joined.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Posts the filled JSON to the VIP host and maps the answer's data.
     *
     * @throws PayException when the server answers a code other than 1
     * @throws IllegalStateException when the request fails
     */
    private static <T> T post(String path, Function1<JSONObject, ?> filler, Function1<Object, T> mapper) {
        String host = AssetHelper.props.getProperty("camera_common_host.prop", "vip.host", null);
        if (host == null) {
            throw new IllegalStateException("no vip host");
        }
        JSONObject body = new JSONObject();
        filler.invoke(body);
        HttpClient.AppConfig resp = HttpClient.getInstance().requestWithHeaders(host + path,
                body.toString().getBytes(StandardCharsets.UTF_8), 1, new ArrayMap<>());
        if (resp == null || resp.httpCode != 200 || resp.data == null) {
            throw new IllegalStateException("vip request failed: " + (resp == null ? "-" : resp.httpCode));
        }
        try {
            JSONObject answer = new JSONObject(new String(resp.data, StandardCharsets.UTF_8));
            int code = answer.getInt("code");
            if (code != 1) {
                throw new PayException(code, answer.optString("message"));
            }
            return mapper.invoke(answer.get("data"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
