package app.display.hdr.device.tricks;

/** The app's colours under the name the avatar option lists import. */
public class ItemMenu extends com.lanlevel.cameraaccts.R.color {
}
