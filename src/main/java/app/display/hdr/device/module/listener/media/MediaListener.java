package app.display.hdr.device.module.listener.media;

/** Hears about the media the cutout page works on. */
public interface MediaListener {
}
