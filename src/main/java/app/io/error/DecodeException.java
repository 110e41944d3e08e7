/*
 * Checked exception that carries only a message string.
 */
package app.io.error;

public class DecodeException extends Exception {
    public DecodeException(String str) {
        super(str);
    }
}
