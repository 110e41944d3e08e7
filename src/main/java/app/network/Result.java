/*
 * Carries an outcome: either data, or a numeric code with an HTTP status and optional error;
 * constructors that leave them unset keep code 0 and status 200.
 */
package app.network;

public class Result<T> {
    public T data;
    public int code = 0;
    public int httpStatus = 200;
    public Throwable error;

    public Result(int code, int httpStatus, Throwable error) {
        this.code = code;
        this.httpStatus = httpStatus;
        this.error = error;
    }

    public Result(T data) {
        this.data = data;
    }

    public Result(int code, int httpStatus) {
        this(code, httpStatus, null);
    }

    public Result(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "";
    }
}
