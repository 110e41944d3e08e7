/*
 * Checked exception that carries only a message string.
 */
package app.network;

public class RequestException extends Exception {

    public RequestException(String msg) {
        super(msg);
    }
}
