/*
 * Checked exception that keeps an integer code and a message in its own public fields; super()
 * gets no text, so getMessage() returns null.
 */
package app.net.http;

import org.jetbrains.annotations.NotNull;

public final class ApiException extends Exception {

    public int code;
    public String message;



    public final String getMessageText() {
        return this.message;
    }

    public final int getCode() {
        return this.code;
    }

    public ApiException(int code, @NotNull String message) {
        super();
        this.message = message;
        this.code = code;
    }

    /**
     * Leaves code at 0.
     */
    public ApiException(@NotNull String message) {
        super();
        this.message = message;
    }

}
