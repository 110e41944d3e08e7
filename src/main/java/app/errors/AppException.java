package app.errors;

/** A broken rule of the app's own, e.g. an analytics key longer than allowed. */
public class AppException extends RuntimeException {
    public AppException(String message) {
        super(message);
    }
}
