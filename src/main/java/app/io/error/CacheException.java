/*
 * Checked exception that carries only a message string.
 */
package app.io.error;

public class CacheException extends Exception {
    public CacheException(String str) {
        super(str);
    }
}
