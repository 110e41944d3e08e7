package app.download2;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import ads.consent.bridge.EventReporter;
import app.net.http.ApiRequester;

/**
 * Fills the base_info of the sticker classify requests from the filler set at start-up, else from
 * the process-wide base-info hook that the other API requests use; with neither the object stays empty.
 */
public final class StickerManager {
    private static final StickerManager INSTANCE = new StickerManager();

    public static StickerManager getInstance() {
        return INSTANCE;
    }

    /** The start-up setup: the base-info filler and the reporter of the sticker requests. */
    public static GlobalRuleCreator initialize(Context context) {
        return new GlobalRuleCreator();
    }

    public ApiRequester.BaseInfoProvider preparer;
    public EventReporter reporter;

    public static final class GlobalRuleCreator {
        public ApiRequester.BaseInfoProvider preparer;
        public EventReporter reporter;

        public GlobalRuleCreator setPreparer(ApiRequester.BaseInfoProvider preparer) {
            this.preparer = preparer;
            return this;
        }

        public GlobalRuleCreator setReporter(EventReporter reporter) {
            this.reporter = reporter;
            return this;
        }

        public void start() {
            INSTANCE.preparer = preparer;
            INSTANCE.reporter = reporter;
        }
    }

    public void fillBaseInfo(JSONObject baseInfo) throws JSONException {
        ApiRequester.BaseInfoProvider provider = preparer != null ? preparer : ApiRequester.baseInfoProvider;
        if (provider != null) {
            provider.fill(baseInfo);
        }
    }
}
