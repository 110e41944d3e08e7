package app.account.login.login.exception;

/** A login of a type the app cannot run. */
public class CodeException extends Exception {
    public CodeException(String message) {
        super(message);
    }
}
