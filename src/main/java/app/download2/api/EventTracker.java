package app.download2.api;

/**
 * The template list's models.
 */
public final class EventTracker {

    private EventTracker() {
    }

    /**
     * One template tile: its size, badge type (0 none, 1 and 2 their badges), how many faces it
     * takes, its id and the two pictures its before/after preview wipes between (x before, y after).
     */
    public static class AppContext {
        public int width;
        public int height;
        public int type;
        public int faceCount;
        public String templateId;
        public String x;
        public String y;
    }
}
