package standin.face;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;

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

    /** Points the app at the server: its tricks.host setting, read afresh as when the cloud updates it. */
    public static void useInApp() throws IOException {
        File host = new File(RuntimeEnvironment.getApplication().getFilesDir(), "camera_common_host.prop");
        try (FileOutputStream out = new FileOutputStream(host)) {
            out.write(("tricks.host=" + get().baseUrl() + "\n").getBytes(StandardCharsets.UTF_8));
        }
        app.cache.broadcast.base.AppContext.INSTANCE.onFileUpdated("camera_common_host.prop");
    }

    /** Drops the written host settings: they stay cached for the process, and later tests read the asset's. */
    public static void dropFromApp() throws ReflectiveOperationException {
        java.lang.reflect.Field files = app.cache.broadcast.base.AppContext.class.getDeclaredField("files");
        files.setAccessible(true);
        ((java.util.Map<?, ?>) files.get(app.cache.broadcast.base.AppContext.INSTANCE)).remove("camera_common_host.prop");
    }
}
