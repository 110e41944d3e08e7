package app.download3;

import app.display.hdr.device.StringDecryptor;

public class HttpException extends Exception {
    public int statusCode;

    public HttpException(int statusCode, String description) {
        super(description);
        this.statusCode = statusCode;
    }

    public HttpException(int statusCode, String description, Throwable cause) {
        super(description, cause);
        this.statusCode = statusCode;
    }

    public HttpException(int statusCode, Throwable cause) {
        super(cause);
        this.statusCode = statusCode;
    }

    // Never returns: the built exception is always thrown, undeclared.
    public static HttpException create(int status, String phrase) {
        try {
            String description = StringDecryptor.decode("") + status + " " + phrase;
            if (status >= 400 && status < 600) {
                throw new HttpException(status, description);
            }
            if (status >= 300 && status < 400) {
                throw new HttpException(493, description);
            }
            throw new HttpException(494, description);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public int getStatusCode() {
        return statusCode;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
