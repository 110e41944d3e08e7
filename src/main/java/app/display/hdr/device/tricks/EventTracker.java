package app.display.hdr.device.tricks;

/** The app's view ids under the name the avatar option holders import. */
public class EventTracker extends com.lanlevel.cameraaccts.R.id {
}
