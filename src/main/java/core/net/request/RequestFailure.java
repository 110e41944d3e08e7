package core.net.request;

import java.io.IOException;

/** The request could not be made (HttpClient maps it to -16). */
public class RequestFailure extends IOException {
    public RequestFailure(String message) {
        super(message);
    }
}
