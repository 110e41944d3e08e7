/*
 * Checked exception for a missing permission; its only constructor passes no message, so
 * getMessage returns "no permission".
 */
package app.camera.order;

public class PermissionException extends Exception {
    public PermissionException() {
        super();
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        return message == null ? "no permission" : "no permission" + message;
    }

}
