package app.patch.bsdiff.buffer.keys;

/** The patch data is broken or ends too early. */
public class StringDecoder extends Exception {
    public StringDecoder(Throwable cause) {
        super(cause);
    }
}
