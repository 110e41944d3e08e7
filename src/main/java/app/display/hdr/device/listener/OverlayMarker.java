/*
 * Empty marker interface that adds no methods or behavior to an implementer.
 */
package app.display.hdr.device.listener;

public interface OverlayMarker {
}
