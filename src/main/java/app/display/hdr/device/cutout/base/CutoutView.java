package app.display.hdr.device.cutout.base;

/** What the cutout page works for: its operation in the page stack. */
public interface CutoutView {
}
