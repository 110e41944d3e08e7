package core.net.response;

import java.io.IOException;

/** The response could not be read (HttpClient maps it to -17). */
public class ResponseFailure extends IOException {
    public ResponseFailure(String message) {
        super(message);
    }
}
