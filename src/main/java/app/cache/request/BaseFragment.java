/*
 * Builds JSON request bodies as strings for root, two-level and three-level classify queries. Each
 * body gets a base_info object filled by the StickerManager singleton. The two page builders also
 * call putVersionRange, which adds a version window when oneClassifyId is one of five listed
 * values. The class holds no fields besides the shared INSTANCE, so its calls need no particular
 * order.
 */
package app.cache.request;

import org.json.JSONException;
import org.json.JSONObject;

import app.download2.StickerManager;

public final class BaseFragment {
	
		public static final BaseFragment INSTANCE = new BaseFragment();

		/**
		 * Each id is added only when it is non-null, so a missing id is left out rather than sent.
		 * The method also adds the current epoch millis as "time" and protoVersion 3. For example,
		 * rootId 5 with both other ids null yields the keys rootId, time, base_info and
		 * protoVersion.
		 */
		public final String buildRootRequest(Integer rootId, Integer oneClassifyId, Integer twoClassifyId) throws JSONException {
        JSONObject json = new JSONObject();
        if (rootId != null) json.put("rootId", (int) rootId);
        if (oneClassifyId != null) json.put("oneClassifyId", (int) oneClassifyId);
        if (twoClassifyId != null) json.put("twoClassifyId", (int) twoClassifyId);
        json.put("time", System.currentTimeMillis());
        JSONObject baseInfo = new JSONObject();
        StickerManager.getInstance().fillBaseInfo(baseInfo);
        json.put("base_info", baseInfo);
        json.put("protoVersion", 3);
        var result = json.toString();
        return result;
    }

    public final String buildClassifyPageRequest(Integer oneClassifyId, Integer twoClassifyId, Integer currentPage, Integer pageSize, Integer topSize) throws JSONException {
        JSONObject requestJson = new JSONObject();
        // A missing classify id is sent as -1 here, unlike buildRootRequest, which omits it.
        requestJson.put("oneClassifyId", oneClassifyId != null ? (int) oneClassifyId : -1);
        requestJson.put("twoClassifyId", twoClassifyId != null ? (int) twoClassifyId : -1);
        // With org.json, putting a null value removes the key, so a null paging argument leaves
        // that key absent.
        requestJson.put("currentPage", currentPage);
        requestJson.put("pageSize", pageSize);
        requestJson.put("topSize", topSize);

        if (oneClassifyId != null) {
            int classifyId = oneClassifyId;
            this.putVersionRange(classifyId, requestJson);
        }

        JSONObject base_info = new JSONObject();
        StickerManager.getInstance().fillBaseInfo(base_info);
        requestJson.put("base_info", base_info);
        String result; result = requestJson.toString();
        return result;
    }

    public final String buildThreeClassifyPageRequest(Integer oneClassifyId, Integer twoClassifyId, Integer threeClassifyId, Integer currentPage, Integer pageSize) throws JSONException {
        JSONObject requestJson = new JSONObject();
        // Null ids here leave their keys out instead of becoming -1, and this builder sends no
        // topSize.
        requestJson.put("oneClassifyId", oneClassifyId);
        requestJson.put("twoClassifyId", twoClassifyId);
        requestJson.put("threeClassifyId", threeClassifyId);
        requestJson.put("currentPage", currentPage);
        requestJson.put("pageSize", pageSize);
        
        if (oneClassifyId != null) {
            int classifyId = oneClassifyId;
            this.putVersionRange(classifyId, requestJson);
        }

        JSONObject baseInfo = new JSONObject();
        StickerManager.getInstance().fillBaseInfo(baseInfo);
        requestJson.put("base_info", baseInfo);
        String result; result = requestJson.toString();
        return result;
    }

    /**
     * Adds versionStart 0 and versionEnd 1 only for the five listed ids; any other id leaves the
     * object unchanged. A JSONException from put is rethrown unchecked through sneakyThrow, so
     * this method declares no checked exception.
     */
    public final void putVersionRange(int classifyId, JSONObject jsonObject) {
        try {
            switch (classifyId) {
                case 800000:
                case 900000:
                case 1000000:
                case 1100000:
                case 1200000:
                    jsonObject.put("versionStart", 0);
                    jsonObject.put("versionEnd", 1);
                    return;
                default:
                    return;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows the original exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
