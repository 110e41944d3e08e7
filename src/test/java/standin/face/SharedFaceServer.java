package standin.face;

import java.io.IOException;

/**
 * One face server for all tests of a run: the app reads its tricks.host setting once per process,
 * so every test class must talk to the same server.
 */
public final class SharedFaceServer {
    private static FaceTricksServer server;

    private SharedFaceServer() {
    }

    public static synchronized FaceTricksServer get() throws IOException {
        if (server == null) {
            server = FaceTricksServer.start();
        }
        return server;
    }
}
