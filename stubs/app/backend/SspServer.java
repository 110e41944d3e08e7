/*
 * Stand-in for the own SSP's ad server (the server url of org.lorvaria.ssplib.SspProp): a small
 * HTTP server on this machine. The SSP names its request headers by hidden strings, which read as
 * "" in this build, so it sends header lines without a name; a strict server refuses those, this
 * one skips them.
 *
 * - POST /ssp/ad: an ad request (the body is the SSP's encrypted JSON, kept as it came); the answer
 *   is a succeeded response that holds no offer (no fill). The SSP reads the response fields under
 *   its hidden key names ("" here), so the answer uses that key.
 * Anything else: 404. Every request is recorded as "METHOD /path".
 */
package app.backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SspServer {

    static final String NO_OFFER = "{\"\":1}";

    private static ServerSocket socket;
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private SspServer() {
    }

    /** Starts the server once on a free port; returns its base url. */
    public static synchronized String start() throws IOException {
        if (socket == null) {
            socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread thread = new Thread(SspServer::serve, "ssp-server");
            thread.setDaemon(true);
            thread.start();
        }
        return "http://localhost:" + socket.getLocalPort() + "/";
    }

    public static List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private static void serve() {
        while (true) {
            try (Socket client = socket.accept()) {
                handle(client);
            } catch (IOException e) {
                if (socket.isClosed()) {
                    return;
                }
            }
        }
    }

    private static void handle(Socket client) throws IOException {
        InputStream in = new BufferedInputStream(client.getInputStream());
        String[] request = readLine(in).split(" ");
        int length = 0;
        String line;
        while (!(line = readLine(in)).isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                length = Integer.parseInt(line.substring(colon + 1).trim());
            }
        }
        in.readNBytes(length);
        String method = request[0];
        String path = request.length > 1 ? request[1] : "";
        requests.add(method + " " + path);
        OutputStream out = client.getOutputStream();
        if ("POST".equals(method) && path.equals("/ssp/ad")) {
            send(out, "200 OK", NO_OFFER);
        } else {
            send(out, "404 Not Found", "");
        }
    }

    private static void send(OutputStream out, String status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.US_ASCII);
    }
}
