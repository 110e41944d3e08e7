package app.download2;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.http.ApiRequester;

/**
 * Fills the base_info of the sticker classify requests from the process-wide base-info hook
 * that the other API requests use; with no hook set the object stays empty.
 */
public final class StickerManager {
    private static final StickerManager INSTANCE = new StickerManager();

    public static StickerManager getInstance() {
        return INSTANCE;
    }

    public void fillBaseInfo(JSONObject baseInfo) throws JSONException {
        ApiRequester.BaseInfoProvider provider = ApiRequester.baseInfoProvider;
        if (provider != null) {
            provider.fill(baseInfo);
        }
    }
}
