package app.common.res;

/** The app's view ids, under the name the guide views use. */
public final class EventTracker extends com.lanlevel.cameraaccts.R.id {
    private EventTracker() {
    }
}
