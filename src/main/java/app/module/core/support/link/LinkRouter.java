package app.module.core.support.link;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes for in-app links, taken from the saved settings.
 */
public final class LinkRouter {

    public static final LinkRouter INSTANCE = new LinkRouter();

    private final Map<String, String> routes = new HashMap<>();

    private LinkRouter() {
    }

    public synchronized void apply(Map<String, String> settings) {
        routes.clear();
        if (settings != null) {
            routes.putAll(settings);
        }
    }
}
