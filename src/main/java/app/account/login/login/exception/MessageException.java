package app.account.login.login.exception;

/** A signed request could not be composed; the message tells which part was missing or bad. */
public class MessageException extends Exception {
    public MessageException(String message) {
        super(message);
    }
}
