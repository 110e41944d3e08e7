package core.analytics;

import app.analytics.dispatch.params.EventParams;

/**
 * Page events of the splash: the event goes out under its page name with the action given; the
 * other values (nulls left out) go along, in order, as its label.
 */
public final class EventTracker {

    private EventTracker() {
    }

    /** Compiled default-argument form: 17 values, then the mask of those left out. */
    public static void reportDetail$default(String page, String p2, String action, String p4, String p5,
                                            String p6, String p7, String p8, String p9, String p10,
                                            String p11, String p12, String p13, String p14, String p15,
                                            String p16, String p17, int mask, Object marker) {
        send(page, action, p2, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17);
    }

    /** Compiled default-argument form: 11 values, then the mask of those left out. */
    public static void report$default(String page, String p2, String action, String p4, String p5,
                                      String p6, String p7, String p8, String p9, String p10,
                                      String p11, int mask, Object marker) {
        send(page, action, p2, p4, p5, p6, p7, p8, p9, p10, p11);
    }

    private static void send(String page, String action, String... values) {
        StringBuilder label = new StringBuilder();
        for (String value : values) {
            if (value != null) {
                if (label.length() > 0) {
                    label.append(',');
                }
                label.append(value);
            }
        }
        new EventParams().withCategory(page).withAction(action).withLabel(label.toString()).build().dispatch();
    }
}
