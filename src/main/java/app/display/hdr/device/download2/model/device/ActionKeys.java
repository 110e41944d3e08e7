package app.display.hdr.device.download2.model.device;

/** The context a use case runs in, handed to it before it runs. */
public interface ActionKeys {
}
