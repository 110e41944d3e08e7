package app.download3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.backend.LocalBackend;

/**
 * A pending download submitted by the scheduler runs its download thread (AdEventListener2), and an error answer
 * of the server becomes the task's status. (Its request headers have hidden names, so the local server refuses
 * every download; a test that needs another answer serves it itself.)
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadThreadTest {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        executor.shutdownNow();
        LocalBackend.stop();
        DownloadManager2.instance = null;
    }

    @Test
    public void refusedDownloadEndsWithTheServersStatus() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DownloadTask task = new DownloadTask();
        task.context = context;
        task.networkHelper = new NetworkHelper(context);
        task.id = 3L;
        task.status = 190;
        task.url = LocalBackend.start() + "cloud/none.bin";
        task.extension = new File(context.getFilesDir(), "none.bin").getAbsolutePath();

        assertTrue(task.submit(executor, false));
        task.future.get();

        assertTrue(task.status >= 400 && task.status < 500);
        assertEquals(task.status, task.item.responseCode);
        assertTrue(DownloadContract.isStatusError(task.status));
    }

    @Test
    public void serverErrorIsRetriedAFewTimesThenWaits() throws Exception {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread answers = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    String line;
                    while ((line = request.readLine()) != null && !line.isEmpty()) {
                    }
                    OutputStream out = socket.getOutputStream();
                    out.write("HTTP/1.1 500 Server Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                    out.flush();
                } catch (Exception closed) {
                }
            }
        });
        answers.start();
        Context context = RuntimeEnvironment.getApplication();
        DownloadTask task = new DownloadTask();
        task.context = context;
        task.networkHelper = new NetworkHelper(context);
        task.id = 4L;
        task.status = 190;
        task.url = "http://localhost:" + server.getLocalPort() + "/busy.bin";
        task.extension = new File(context.getFilesDir(), "busy.bin").getAbsolutePath();

        try {
            assertTrue(task.submit(executor, false));
            task.future.get();
        } finally {
            server.close();
        }

        assertEquals(194, task.status);
    }

    @Test
    public void taskLimitDefaultsToTwentyWithoutSettings() {
        assertEquals(20, app.download3.config.AppConfig.getMaxTasks(RuntimeEnvironment.getApplication()));
    }
}
