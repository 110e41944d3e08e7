package app.display.hdr.device.face.tools.hdr.score;

/** A load still running, which a new load cancels. */
public interface IllegalStateFailure {
    void cancel();
}
