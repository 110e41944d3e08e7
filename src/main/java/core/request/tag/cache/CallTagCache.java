package core.request.tag.cache;

import okhttp3.Call;

/** The tag a call's request was built with: the address the app asked for before any redirect. */
public final class CallTagCache {

    private CallTagCache() {
    }

    /** The request's String tag, or null when it was built without one. */
    public static String getTag(Call call) {
        return call.request().tag(String.class);
    }
}
