package app.display.hdr.device.exception;

/** A list the app asks its server for could not be loaded. */
public class LoadException extends Exception {

    public LoadException(String message) {
        super(message);
    }
}
