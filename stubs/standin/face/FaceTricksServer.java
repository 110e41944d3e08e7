// Stand-in for the face tricks' backend server (age, gender, cartoon, repair, face scores and the
// result records that the app's FaceChangeApi calls, the face material lists, and the mask materials: one picture whose
// left half is opaque). It runs on this machine only (127.0.0.1) and
// answers each request with an image computed from the uploaded photo: older (or a negative age
// grade) = faded sepia, younger = brighter, gender = warm/cool tint, cartoon = flat colour levels, repair = more contrast,
// face fusion (of a photo given to the face-score request before) = red and blue swapped, baby
// prediction (of two parents side by side in a scored photo) = their halves blended, younger, tinted.
// The requests that need a face (all but the repair) answer code 407, "no face", for a photo too
// dark to show one (its mean brightness under 32 of 255), as a face detector finds none there.
// Point the app at it with tricks.host in camera_common_host.prop.
package standin.face;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class FaceTricksServer {
    private final HttpServer server;
    private final Map<String, byte[]> results = new ConcurrentHashMap<>();
    /** The photos of the face-score requests by the checksum the answer gave them. */
    private final Map<String, BufferedImage> scored = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    private FaceTricksServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free port of 127.0.0.1. */
    public static FaceTricksServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        FaceTricksServer stand = new FaceTricksServer(http);
        http.createContext("/", stand::handle);
        http.start();
        return stand;
    }

    /** The base URL the app's tricks.host setting takes, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/results/")) {
                byte[] image = results.get(path.substring("/results/".length()).replace(".jpg", ""));
                send(exchange, image == null ? 404 : 200, image == null ? new byte[0] : image, "image/jpeg");
                return;
            }
            if (path.equals("/masks/half.png")) {
                // The mask material's picture: its left half opaque, its right half clear.
                BufferedImage mask = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
                for (int y = 0; y < 64; y++) {
                    for (int x = 0; x < 32; x++) {
                        mask.setRGB(x, y, 0xffffffff);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(mask, "png", png);
                send(exchange, 200, png.toByteArray(), "image/png");
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            // The app's packed JSON posts (HttpClient data type 1): a 2-byte length and the JSON,
            // raw-deflated; the answer goes back gzipped.
            boolean packed = "application/octet-stream".equals(type);
            if (packed) {
                byte[] framed = readAll(new java.util.zip.InflaterInputStream(new ByteArrayInputStream(body),
                        new java.util.zip.Inflater(true)));
                body = java.util.Arrays.copyOfRange(framed, 2, framed.length);
            }
            Map<String, byte[]> parts = type != null && type.startsWith("multipart/") ? multipart(body, type) : new HashMap<>();
            String json;
            if (path.endsWith("/changeface/record/result")) {
                String id = new org.json.JSONObject(new String(body, StandardCharsets.UTF_8)).optString("id");
                json = "{\"id\":\"" + id + "\",\"changeImages\":[{\"url\":\"" + baseUrl() + "results/" + id + ".jpg\",\"coeff\":0}]}";
            } else if (path.endsWith("/material/list")) {
                String category = new org.json.JSONObject(new String(body, StandardCharsets.UTF_8)).optString("category");
                json = "MASK".equals(category)
                        ? "{\"groups\":[{\"name\":\"hot\",\"materials\":[{\"id\":\"half\",\"name\":\"half\",\"url\":\"" + baseUrl() + "masks/half.png\"}]}]}"
                        : materials(category);
            } else if (path.endsWith("/appearance/score")) {
                BufferedImage photo = decode(parts.get("file"));
                if (!showsFace(photo)) {
                    send(exchange, 200, packed ? gzip(NO_FACE) : NO_FACE, "application/json");
                    return;
                }
                int w = photo.getWidth();
                int h = photo.getHeight();
                String checksum = "c" + nextId.getAndIncrement();
                scored.put(checksum, photo);
                json = "{\"id\":\"score\",\"checksum\":\"" + checksum + "\",\"originSize\":{\"width\":" + w + ",\"height\":" + h + "},"
                        + "\"scores\":[{\"id\":1,\"gender\":\"female\",\"age\":25,\"real_age\":25,\"score\":80,\"desc\":\"\",\"rate\":\"80%\","
                        + "\"location\":{\"x1\":" + w / 4 + ",\"y1\":" + h / 4 + ",\"x2\":" + w * 3 / 4 + ",\"y2\":" + h * 3 / 4 + "}}]}";
            } else if (path.endsWith("/changeface/baby")) {
                // The parents stand side by side in the photo scored before: the baby is their halves
                // blended and made younger, one picture a coeff (its sign tints it as the gender effect does).
                BufferedImage photo = scored.get(new String(parts.get("checksum"), StandardCharsets.UTF_8));
                if (photo == null) {
                    throw new IOException("no photo");
                }
                int half = photo.getWidth() / 2;
                BufferedImage baby = new BufferedImage(half, photo.getHeight(), BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < photo.getHeight(); y++) {
                    for (int x = 0; x < half; x++) {
                        int a = photo.getRGB(x, y);
                        int b = photo.getRGB(x + half, y);
                        baby.setRGB(x, y, ((a >> 1) & 0x7f7f7f) + ((b >> 1) & 0x7f7f7f));
                    }
                }
                StringBuilder images = new StringBuilder();
                for (String coeff : new String(parts.get("coeff"), StandardCharsets.UTF_8).split(",")) {
                    String id = String.valueOf(nextId.getAndIncrement());
                    results.put(id, encode(transform("/gender", transform("/age", baby, 1), firstInt(coeff))));
                    images.append(images.length() == 0 ? "" : ",").append("{\"url\":\"").append(baseUrl()).append("results/")
                            .append(id).append(".jpg\",\"coeff\":").append(firstInt(coeff)).append("}");
                }
                json = "{\"id\":\"baby" + nextId.getAndIncrement() + "\",\"changeImages\":[" + images + "]}";
            } else if (path.endsWith("/changeface/fusion")) {
                // The fusion request names the photo by the checksum of its face-score answer.
                BufferedImage photo = scored.get(new String(parts.get("checksum"), StandardCharsets.UTF_8));
                if (photo == null) {
                    throw new IOException("no photo");
                }
                String id = String.valueOf(nextId.getAndIncrement());
                results.put(id, encode(transform(path, photo, 0)));
                json = "{\"id\":\"" + id + "\",\"changeImages\":[{\"mid\":\"" + new String(parts.get("mid"), StandardCharsets.UTF_8)
                        + "\",\"url\":\"" + baseUrl() + "results/" + id + ".jpg\"}]}";
            } else if (path.endsWith("/changeface/age_fusion") && parts.containsKey("coeff")) {
                // The age grade request (v1; the v2 age-set request names a target age instead) names the photo by its
                // face-score checksum and sends the grade's age step as coeff (negative older, positive younger); the
                // answer lists the picture.
                BufferedImage photo = scored.get(new String(parts.get("checksum"), StandardCharsets.UTF_8));
                if (!showsFace(photo)) {
                    send(exchange, 200, packed ? gzip(NO_FACE) : NO_FACE, "application/json");
                    return;
                }
                String id = String.valueOf(nextId.getAndIncrement());
                results.put(id, encode(transform("/age", photo, firstInt(new String(parts.get("coeff"), StandardCharsets.UTF_8)))));
                json = "{\"id\":\"" + id + "\",\"changeImages\":[{\"url\":\"" + baseUrl() + "results/" + id + ".jpg\"}]}";
            } else {
                // Without a file part (the app's non-select mode) the checksum names a photo scored before.
                BufferedImage photo = parts.containsKey("file") ? decode(parts.get("file"))
                        : scored.get(new String(parts.get("checksum"), StandardCharsets.UTF_8));
                if (!path.endsWith("/img_repair") && !showsFace(photo)) {
                    send(exchange, 200, packed ? gzip(NO_FACE) : NO_FACE, "application/json");
                    return;
                }
                // The single age request (no coeffs) sends its age step as selectMode.
                String single = path.endsWith("/age") && !parts.containsKey("coeffs") ? "selectMode" : "coeffs";
                String coeffs = parts.containsKey(single) ? new String(parts.get(single), StandardCharsets.UTF_8) : "0";
                String id = String.valueOf(nextId.getAndIncrement());
                results.put(id, encode(transform(path, photo, firstInt(coeffs))));
                json = "{\"id\":\"" + id + "\"}";
            }
            byte[] answer = ("{\"code\":1,\"logId\":\"standin\",\"data\":" + json + "}").getBytes(StandardCharsets.UTF_8);
            send(exchange, 200, packed ? gzip(answer) : answer, "application/json");
        } catch (Exception e) {
            send(exchange, 200, ("{\"code\":40001,\"message\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    /**
     * The face materials of a category: the age steps (AGE_SET: 10 to 70 years, the younger ones
     * with a positive step) or one face-fusion template with one face (other categories).
     */
    static String materials(String category) {
        StringBuilder groups = new StringBuilder();
        if ("AGE_SET".equals(category)) {
            String[] gears = {"6", "5", "3", "1", "-2", "-3", "-4"};
            for (int i = 0; i < gears.length; i++) {
                String age = (i + 1) * 10 + "岁";
                groups.append(i == 0 ? "" : ",").append("{\"name\":\"").append(age).append("\",\"materials\":[{\"id\":\"age")
                        .append(i + 1).append("\",\"name\":\"").append(age).append("\",\"gear\":\"").append(gears[i]).append("\"}]}");
            }
        } else {
            groups.append("{\"name\":\"hot\",\"materials\":[{\"id\":\"t1\",\"name\":\"t1\",\"kind\":2,")
                    .append("\"thirdpartyActivityId\":\"a1\",\"thirdpartyTemplateId\":\"m1\",\"faceConfig\":[{\"faceId\":\"f1\",\"sex\":0}]}]}");
        }
        return "{\"groups\":[" + groups + "]}";
    }

    private static final byte[] NO_FACE = "{\"code\":407,\"message\":\"no face\"}".getBytes(StandardCharsets.UTF_8);

    /** Whether the photo is bright enough for a face to be seen: mean luma of at least 32. */
    static boolean showsFace(BufferedImage photo) {
        long sum = 0;
        for (int y = 0; y < photo.getHeight(); y++) {
            for (int x = 0; x < photo.getWidth(); x++) {
                int p = photo.getRGB(x, y);
                sum += (((p >> 16) & 0xff) * 30 + ((p >> 8) & 0xff) * 59 + (p & 0xff) * 11) / 100;
            }
        }
        return sum >= 32L * photo.getWidth() * photo.getHeight();
    }

    private static byte[] gzip(byte[] answer) throws IOException {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (java.util.zip.GZIPOutputStream gzip = new java.util.zip.GZIPOutputStream(zipped)) {
            gzip.write(answer);
        }
        return zipped.toByteArray();
    }

    /** The effect of the endpoint applied to each pixel of the photo. */
    static BufferedImage transform(String path, BufferedImage photo, int coeff) {
        BufferedImage out = new BufferedImage(photo.getWidth(), photo.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < photo.getHeight(); y++) {
            for (int x = 0; x < photo.getWidth(); x++) {
                int p = photo.getRGB(x, y);
                int r = (p >> 16) & 0xff;
                int g = (p >> 8) & 0xff;
                int b = p & 0xff;
                int[] c;
                if (path.endsWith("/age") && coeff < 0) {
                    int grey = (r * 30 + g * 59 + b * 11) / 100;
                    c = new int[]{grey + 30, grey + 10, grey - 20};
                } else if (path.endsWith("/age")) {
                    c = new int[]{r + 25, g + 25, b + 25};
                } else if (path.endsWith("/gender")) {
                    c = coeff >= 0 ? new int[]{r - 20, g, b + 30} : new int[]{r + 30, g, b - 20};
                } else if (path.endsWith("/fusion")) {
                    c = new int[]{b, g, r};
                } else if (path.contains("magicface")) {
                    c = new int[]{r / 64 * 64 + 32, g / 64 * 64 + 32, b / 64 * 64 + 32};
                } else {
                    c = new int[]{(r - 128) * 5 / 4 + 128, (g - 128) * 5 / 4 + 128, (b - 128) * 5 / 4 + 128};
                }
                out.setRGB(x, y, (clamp(c[0]) << 16) | (clamp(c[1]) << 8) | clamp(c[2]));
            }
        }
        return out;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }

    private static int firstInt(String coeffs) {
        try {
            return Integer.parseInt(coeffs.split(",")[0].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static BufferedImage decode(byte[] bytes) throws IOException {
        BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            throw new IOException("no photo");
        }
        return image;
    }

    private static byte[] encode(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** The parts of a multipart/form-data body by their field names. */
    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] mark = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int headStart = at + mark.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, mark, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int nameAt = head.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
                int dataStart = headEnd + 4;
                byte[] data = new byte[next - 2 - dataStart];
                System.arraycopy(body, dataStart, data, 0, data.length);
                parts.put(name, data);
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
