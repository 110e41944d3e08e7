package probe.query.manager;

import java.io.IOException;

/** The query could not be made (NetworkManager maps it to -16). */
public class StringDecoder extends IOException {
    public StringDecoder(String message) {
        super(message);
    }
}
