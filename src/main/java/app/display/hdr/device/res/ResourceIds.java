package app.display.hdr.device.res;

/** The app's view ids under the name the filter list's cells import. */
public class ResourceIds extends com.lanlevel.cameraaccts.R.id {
}
