package app.display.hdr.device.cutout.widget;

/** The screen the cutout page is shown in. */
public class ActivityRef {
}
