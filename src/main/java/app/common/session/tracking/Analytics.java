package app.common.session.tracking;

import java.util.UUID;

/**
 * The analytics session: one id for the life of the process, made on first use.
 */
public final class Analytics {

    private static volatile String sessionId;

    private Analytics() {
    }

    public static String getSessionId() {
        if (sessionId == null) {
            synchronized (Analytics.class) {
                if (sessionId == null) {
                    sessionId = UUID.randomUUID().toString();
                }
            }
        }
        return sessionId;
    }
}
