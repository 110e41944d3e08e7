package app.display.hdr.device.cutout.widget;

/** The cutout page's tool panel. */
public class ToolPanel {
}
