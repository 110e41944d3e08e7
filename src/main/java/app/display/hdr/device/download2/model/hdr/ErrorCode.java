package app.display.hdr.device.download2.model.hdr;

/** The failure a use case reports to its callback. */
public interface ErrorCode {
}
