package app.notify.dispatch;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.jsbridge.Callback2;

/**
 * The web page's callbacks that wait on an account action, by action name; a later call of the
 * same action replaces the earlier callback.
 */
public final class Registry {
    private static final Registry INSTANCE = new Registry();

    private final Map<String, Callback2> waiting = new ConcurrentHashMap<>();

    private Registry() {
    }

    public static Registry getInstance() {
        return INSTANCE;
    }

    public void dispatch(String action, Callback2 callback) {
        if (action != null && callback != null) {
            waiting.put(action, callback);
        }
    }
}
