package app.display.hdr.device.tricks;

/** The app's drawables under the name the avatar option lists import. */
public class HeaderResIds extends com.lanlevel.cameraaccts.R.drawable {
}
