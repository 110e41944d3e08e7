package core.common.base.base;

/** The login funnel tracker: which step of the login the user has reached. */
public final class TrackerProvider {
    private static final Tracker TRACKER = new Tracker();

    private TrackerProvider() {
    }

    public static Tracker getTracker() {
        return TRACKER;
    }

    public static final class Tracker {
        private int trackStep;

        public void setTrackStep(int step) {
            trackStep = step;
        }
    }
}
