/*
 * Checked exception that carries only a message, for cipher failures.
 */
package app.error;

public class CipherException extends Exception {
    public CipherException(String str) {
        super(str);
    }
}
