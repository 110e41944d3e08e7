package AppHolder.consent.bridge.tracking.event;

import app.analytics.dispatch.params.EventParams;

/**
 * Sends one analytics event: the name, then the values that the event carries.
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static void send(String name, String label, String action, String source, String title,
                            String subtitle, String extra, String note, String p9, String p10,
                            String p11, String p12, String p13, String p14, String p15) {
        new EventParams()
                .withCategory(name)
                .withLabel(label)
                .withAction(action)
                .withSource(source)
                .withTitle(title)
                .withSubtitle(subtitle)
                .withExtra(extra)
                .withNote(note)
                .build()
                .dispatch();
    }

    /** Default-argument bridge: a set bit i of mask means argument i + 1 was omitted (null). */
    public static void send$default(String name, String label, String action, String source, String title,
                                    String subtitle, String extra, String note, String p9, String p10,
                                    String p11, String p12, String p13, String p14, String p15,
                                    int mask, Object marker) {
        send(name, label, action, source, title, subtitle, extra, note, p9, p10, p11, p12, p13, p14, p15);
    }
}
