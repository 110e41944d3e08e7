/*
 * IOException subtype without a message, so callers can catch it apart from other I/O failures.
 */
package app.network;

import java.io.IOException;

public class InvalidUrlException extends IOException {
    public InvalidUrlException() {}
}
