package app.display.hdr.device.face.tools.hdr.score;

/** The page a face score is loaded for: the picture to score and the key of the function. */
public interface AdEventObserver {
    String getImageUrl();

    String getKey();
}
