/*
 * Holds an error code and message as public fields, and toString prints them only when the isError
 * flag is set.
 */
package app.module.square.common.bean;

public final class SquareError {

    public SquareError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int errCode;
    public String errMsg;
    public boolean isError;

    @Override
    public String toString() {
        // The constructor does not set isError, so it starts false and the detailed text appears
        // only after a caller sets it to true.
        if (isError) {
            return "SquareError{errCode=" + errCode + ", errMsg='" + errMsg + "', hashCode='" + super.toString() + "'}";
        } else {
            return super.toString();
        }
    }
}
