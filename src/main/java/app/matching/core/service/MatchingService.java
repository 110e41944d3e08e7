package app.matching.core.service;

import android.app.Application;

/**
 * The install-attribution matching service: after init, it tells the callback once whether the
 * match is ready.
 */
public final class MatchingService {

    public interface MatchingCallback {
        void onMatched(boolean ready);
    }

    private static volatile Application application;
    private static volatile MatchingCallback callback;

    private MatchingService() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void setMatchingCallback(MatchingCallback value) {
        callback = value;
        if (value != null && application != null) {
            value.onMatched(true);
        }
    }
}
