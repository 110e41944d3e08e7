/*
 * Stand-in for the app's backend servers (the hosts named in the asset camera_common_host.prop):
 * a small HTTP server on this machine that answers the app's requests from the data it holds.
 * The asset points every host at http://localhost:18080/ (the port can be changed with the system
 * property backend.port, e.g. for the start command).
 *
 * - POST /api/<name>: the JSON API that app.net.http.ApiRequester talks to. The request body is
 *   the JSON packed as HttpClient's data type 1 sends it (2-byte length, then raw deflate); the
 *   answer is gzip of {"code":1,"logId":n,"data":...} with the data held for <name>.
 * - POST /camera/api/activity/banner/types/list: the promotions by banner type.
 * - POST /cut/v4/cutout/template/…: the cutout template store (served like /api/, under the whole path).
 * - POST /api/app/update: the update offer for the app (version, flags, title, text, button, apk and its package), named
 *   as app.pkginfo.PackageSnapshot reads them.
 * - POST /api/vip/…: the VIP server (goods, rights, cycle-pay date, orders, order creation); it
 *   reports no rights for anyone, as nothing is ever paid here.
 * - GET /vip-auto/index.html: the VIP page of the H5 site with the plans on sale and a link to the order notes.
 * - POST /api/feed/v1/getPage: a page of the home template feed (category and material cards).
 * - POST /api/filter/group/list: the filter groups and their filters.
 * - GET /cloud/filter_<id>.png: a filter's preview; GET /cloud/filter_<id>.zip: a filter's files (its config filter.cff, colour table filter.cube and icon).
 * - GET /cloud/<file>: a cloud copy of a config file.
 * - GET /weather/info…: the weather of a place (the signed query follows the path as the app
 *   builds it), as {"data":{"logId":n,"result":{...}}}.
 * - POST /api/sticker/category/list and /api/sticker/list: the sticker panel's categories, and one page
 *   ({"categoryId","page","pageSize"}) of a category's stickers; GET /cloud/sticker_<id>.png: a
 *   sticker's picture (a filled circle of its colour on a clear ground).
 * - POST /stats/events: a batch of analytics events (a JSON array, as app.report.EventReporter
 *   sends it); they are kept in arrival order and the answer is {"code":1,"count":n}.
 * Anything else: 404. Every request is recorded (method, path, JSON body) for the tests.
 */
package app.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public final class LocalBackend {
    public static final int DEFAULT_PORT = 18080;

    /** Data of the JSON API, by name. */
    private static final Map<String, String> API = new java.util.concurrent.ConcurrentHashMap<>();
    /** Cloud copies of config files, by file name. */
    private static final Map<String, String> CLOUD = new HashMap<>();
    /** The config of each filter whose zip GET /cloud/filter_<id>.zip serves, by filter id. */
    private static final Map<String, String> FILTER_CONFIGS = new HashMap<>();
    /** The colour table in each filter zip: a 2x2x2 .cube table that warms the picture. */
    private static final String FILTER_TABLE = "LUT_3D_SIZE 2\n"
            + "0.1 0.0 0.0\n1.0 0.0 0.0\n0.1 0.9 0.0\n1.0 0.9 0.0\n"
            + "0.1 0.0 0.8\n1.0 0.0 0.8\n0.1 0.9 0.8\n1.0 0.9 0.8\n";
    /** A 1x1 white PNG: the icon in each filter zip. */
    private static final byte[] ICON_PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==");

    static {
        API.put("template/list", "{\"list\":["
                + "{\"id\":101,\"title\":\"Retro film\",\"cover\":\"/cloud/cover_101.png\",\"vip\":0,\"cateId\":1},"
                + "{\"id\":102,\"title\":\"Spring frame\",\"cover\":\"/cloud/cover_102.png\",\"vip\":1,\"cateId\":1}],"
                + "\"hasMore\":false}");
        // The template picker's groups (app.common.base.module.net.template.api.TemplateApi); each
        // template's package is a cutout package (GET /cloud/cutout_<id>.zip).
        API.put("template/group/list", "{\"groups\":["
                + "{\"name\":\"Original\",\"emotionId\":1,\"children\":["
                + "{\"id\":\"201\",\"name\":\"Plain\",\"type\":1,\"lock\":0,\"templateUrl\":\"http://localhost:18080/cloud/cutout_201.zip\"},"
                + "{\"id\":\"202\",\"name\":\"Film\",\"type\":1,\"lock\":1,\"templateUrl\":\"http://localhost:18080/cloud/cutout_202.zip\"}]},"
                + "{\"name\":\"Frames\",\"emotionId\":2,\"children\":["
                + "{\"id\":\"203\",\"name\":\"Spring\",\"type\":2,\"lock\":0,\"templateUrl\":\"http://localhost:18080/cloud/cutout_203.zip\"}]}]}");
        // The cutout template pages (app.cutout.core.feature.api.model.paging.PageFetcher): a page of
        // templates as the download2 resource item reads them; each package is GET /cloud/cutout_<id>.zip.
        API.put("cutout/template/pages", "{\"list\":[{\"id\":11,\"name\":\"Hot\",\"items\":["
                + "{\"id\":\"501\",\"name\":\"Beach\",\"templateUrl\":\"http://localhost:18080/cloud/cutout_501.zip\","
                + "\"staticUrl\":\"http://localhost:18080/cloud/cover_101.png\",\"price\":0,\"width\":720,\"height\":960},"
                + "{\"id\":\"502\",\"name\":\"Party\",\"templateUrl\":\"http://localhost:18080/cloud/cutout_502.zip\","
                + "\"staticUrl\":\"http://localhost:18080/cloud/cover_102.png\",\"price\":0,\"width\":720,\"height\":960}]}],"
                + "\"isEnd\":1}");
        // The template detail page's resources of a category (TemplateApi.loadTemplateList) and the
        // favourite switch.
        API.put("template/resource/list", "{\"name\":\"Hot\",\"list\":["
                + "{\"id\":\"501\",\"name\":\"Beach\",\"templateUrl\":\"http://localhost:18080/cloud/cutout_501.zip\","
                + "\"staticUrl\":\"http://localhost:18080/cloud/cover_101.png\",\"price\":0,\"width\":720,\"height\":960,\"collectStatus\":0},"
                + "{\"id\":\"502\",\"name\":\"Party\",\"templateUrl\":\"http://localhost:18080/cloud/cutout_502.zip\","
                + "\"staticUrl\":\"http://localhost:18080/cloud/cover_102.png\",\"price\":0,\"width\":720,\"height\":960,\"collectStatus\":1}]}");
        API.put("template/favourite", "{}");
        // The music photo album's templates (app.media.core.editor.template.data.repository.TemplateRepository);
        // each package is GET /cloud/music_<id>.7z.
        API.put("music/template/list", "{\"groups\":[{\"name\":\"Hot\",\"list\":["
                + "{\"id\":\"701\",\"name\":\"Summer\",\"cover\":\"http://localhost:18080/cloud/cover_101.png\","
                + "\"url\":\"http://localhost:18080/cloud/music_701.7z\"},"
                + "{\"id\":\"702\",\"name\":\"Travel\",\"cover\":\"http://localhost:18080/cloud/cover_102.png\","
                + "\"url\":\"http://localhost:18080/cloud/music_702.7z\"}]}]}");
        API.put("classify/list", "{\"list\":[{\"classifyId\":1,\"name\":\"Portrait\"},"
                + "{\"classifyId\":2,\"name\":\"Scenery\"}]}");
        // The "mine" page's feed (com.common.core.lib.feed.api.FeedApi): a video template and a picture one.
        API.put("feed/list", "{\"items\":["
                + "{\"type\":5,\"id\":\"301\",\"title\":\"Beach day\",\"cover\":\"/cloud/cover_101.png\","
                + "\"width\":720,\"height\":1280,\"video\":\"/cloud/feed_301.mp4\"},"
                + "{\"type\":0,\"id\":\"302\",\"title\":\"Night city\",\"cover\":\"/cloud/cover_102.png\","
                + "\"width\":720,\"height\":960}],\"isEnd\":1,\"endTime\":1700000000}");
        // The home template feed (app.photo.core.module.home.feed.data.FeedRepository): one page of
        // category cards (dt 3), a material card (dt 1, as MaterialBean reads it), a face-swap material
        // (kind 1100000) and an item of a kind the home feed does not show (dt 2).
        API.put("feed/v1/getPage", "{\"currentPage\":1700000500,\"ie\":0,\"batchId\":77,\"session_id\":\"9\",\"items\":["
                + "{\"dt\":3,\"classify\":{\"id\":11,\"name\":\"Portrait\"}},"
                + "{\"dt\":1,\"id\":501,\"ti\":\"Sunny sticker\",\"pv\":\"http://localhost:18080/cloud/cover_101.png\","
                + "\"c1\":900000,\"c2\":9001,\"c2nm\":\"Sunny\",\"tp\":3,\"pr\":1,"
                + "\"aut\":{\"id\":\"7\",\"nm\":\"Ann\",\"hp\":\"\"},\"l_hps\":[\"a.png\",\"b.png\"]},"
                + "{\"dt\":1,\"id\":502,\"ti\":\"Swap face\",\"c1\":1100000,\"c2\":0,\"tp\":3},"
                + "{\"dt\":2,\"id\":503},"
                + "{\"dt\":3,\"classify\":{\"id\":12,\"name\":\"Scenery\"}}]}");
        // The cutout template store's tags (app.display.hdr.device.feature.core.store.EventTracker).
        API.put("cut/v4/cutout/template/tagList", "[{\"tagId\":1,\"name\":\"Hot\",\"numberOfChanges\":0},"
                + "{\"tagId\":-1,\"name\":\"New\",\"numberOfChanges\":3}]");
        API.put("cut/v4/cutout/template/getCutoutLatestUnreadNum", "5");
        API.put("config/switch", "{\"watermark\":1,\"share_panel\":1}");
        // The promotions by banner type (app.promotion.model2.EventTracker): one group of type 0.
        API.put("activity/banner/types/list", "[{\"bannerType\":0,\"list\":["
                + "{\"bannerActivityId\":31,\"title\":\"Summer frames\",\"operationType\":0,"
                + "\"link\":\"http://localhost:18080/cloud/summer.html\",\"des\":\"Summer\",\"publishStart\":1,\"publishEnd\":4102444800},"
                + "{\"bannerActivityId\":32,\"title\":\"Old look\",\"operationType\":1,\"featureTag\":\"grow_old_1\","
                + "\"link\":\"xapplink://grow_old\",\"publishStart\":1,\"publishEnd\":4102444800}]},"
                // The recommended play list's group (type 6, RecommendPlayListActivity).
                + "{\"bannerType\":6,\"list\":["
                + "{\"bannerActivityId\":41,\"title\":\"Film look\",\"operationType\":0,\"bannerUrl\":\"http://localhost:18080/cloud/play_41.png\","
                + "\"link\":\"http://localhost:18080/cloud/play_41.html\",\"publishStart\":1,\"publishEnd\":4102444800},"
                + "{\"bannerActivityId\":42,\"title\":\"Pop art\",\"operationType\":0,\"bannerUrl\":\"http://localhost:18080/cloud/play_42.png\","
                + "\"link\":\"http://localhost:18080/cloud/play_42.html\",\"publishStart\":1,\"publishEnd\":4102444800}]}]");
        // The update offer that app.update3.AppUpdater asks for (flags: updatable + prompt); the apk's
        // address as downloadUrl and url, and the package it is downloaded under (from), as the
        // upgrade screen's installer reads them.
        API.put("app/update", "{\"versionCode\":200,\"versionName\":\"2.0.0\",\"flags\":5,"
                + "\"applicationName\":\"New version\",\"message\":\"Faster filters\",\"buttonText\":\"Update\","
                + "\"downloadUrl\":\"http://localhost:18080/cloud/app_200.apk\","
                + "\"url\":\"http://localhost:18080/cloud/app_200.apk\",\"from\":\"com.lanlevel.cameraaccts\"}");
        // The filter groups of the filter store (app.cartoon.filter.download.FilterKind): each
        // filter as Filter(JSONObject) reads it; zipUrl holds its config (*.cff) and icon.
        API.put("filter/group/list", "{\"list\":["
                + "{\"name\":\"Film\",\"filters\":["
                + "{\"id\":2001,\"name\":\"Kodak\",\"previewUrl\":\"http://localhost:18080/cloud/filter_2001.png\",\"zipUrl\":\"http://localhost:18080/cloud/filter_2001.zip\",\"isPayed\":0,\"price\":0},"
                + "{\"id\":2002,\"name\":\"Fuji\",\"previewUrl\":\"http://localhost:18080/cloud/filter_2002.png\",\"zipUrl\":\"http://localhost:18080/cloud/filter_2002.zip\",\"isPayed\":0,\"price\":0}]},"
                + "{\"name\":\"Portrait\",\"filters\":["
                + "{\"id\":2101,\"name\":\"Soft\",\"previewUrl\":\"http://localhost:18080/cloud/filter_2101.png\",\"zipUrl\":\"http://localhost:18080/cloud/filter_2101.zip\",\"isPayed\":1,\"price\":6}]}]}");
        // The files of each filter's zip: its config (type and default strength in percent).
        FILTER_CONFIGS.put("2001", "{\"protocol\":1,\"type\":1,\"percent\":80}");
        FILTER_CONFIGS.put("2002", "{\"protocol\":1,\"type\":2,\"percent\":65}");
        FILTER_CONFIGS.put("2101", "{\"protocol\":1,\"type\":3,\"percent\":70}");
        CLOUD.put("u_feed.prop", "f_p_s=30\n");
        // The apk of the update offer (app/update's downloadUrl).
        CLOUD.put("app_200.apk", "apk of version 200");
        // The VIP server (vip.host): the goods on sale, the user's rights (none: nothing is bought
        // here), the cycle-pay contract (none), the orders (none) and order creation, whose answer
        // is the string handed to the pay SDK.
        API.put("vip/goods", "{\"list\":[{\"equityId\":\"vip\",\"equityName\":\"VIP\",\"equityVersion\":3,\"goods\":["
                + "{\"equityId\":\"vip\",\"goodsId\":\"vip_month\",\"goodsName\":\"1 month\",\"price\":\"18\",\"oriPrice\":\"30\","
                + "\"disPrice\":\"12\",\"days\":31,\"equityDurationType\":\"month\",\"flags\":[],\"images\":[]},"
                + "{\"equityId\":\"vip\",\"goodsId\":\"vip_year\",\"goodsName\":\"12 months\",\"price\":\"98\",\"oriPrice\":\"216\","
                + "\"disPrice\":\"118\",\"days\":365,\"equityDurationType\":\"year\",\"flags\":[\"best\"],\"images\":[]}]}]}");
        API.put("vip/rights", "{\"type\":0,\"expireTime\":0}");
        API.put("vip/cycle", "{\"deductTime\":0,\"startDeductTime\":0,\"endDeductTime\":0,\"signStatus\":0,"
                + "\"timestamp\":0,\"signature\":\"\"}");
        API.put("vip/orders", "{\"list\":[],\"end\":true,\"nextFrom\":0}");
        API.put("vip/buy", "{\"payInfo\":\"order_id=local-1&status=unpaid\"}");
    }

    /**
     * The sticker categories (module 4, which the sticker panel and both hairstyle screens ask for):
     * id, name, and the stickers each holds (id and colour). The hairstyle categories carry the
     * names of the app's default hairstyle list, which the hairstyle screens keep.
     */
    static final String[][] STICKER_CATEGORIES = {{"1", "Cute"}, {"2", "Love"},
            {"3", "直发"}, {"4", "卷发"}, {"5", "短发"}, {"6", "长发"}};
    static final String[][][] STICKERS = {
            {{"c1", "FF3030"}, {"c2", "30C030"}, {"c3", "3050FF"}},
            {{"l1", "FF60B0"}, {"l2", "9040E0"}},
            {{"h1", "202020"}, {"h2", "5A3825"}}, {{"h3", "8B3A1A"}, {"h4", "D8B060"}},
            {{"h5", "303030"}, {"h6", "A06030"}}, {{"h7", "4A2A18"}, {"h8", "E0C080"}}};

    /** The VIP page of the H5 site (viph5.host): the plans on sale, as vip/goods holds them, and the app link to the order notes. */
    static final String VIP_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>VIP</title></head><body>"
            + "<h1>VIP</h1><ul id=\"plans\">"
            + "<li data-goods=\"vip_month\">1 month - 18</li>"
            + "<li data-goods=\"vip_year\">12 months - 98</li>"
            + "</ul><a id=\"notes\" href=\"xapplink://routes.app.example/vip_notes\">Orders</a></body></html>";

    /** The weather held for every place: a day with two forecast days and four hours. */
    static final String WEATHER = "{\"data\":{\"logId\":7001,\"result\":{\"utc\":\"+8\",\"weather\":{"
            + "\"code\":1,\"max\":24,\"min\":15,"
            + "\"warn\":{\"code\":2,\"desc\":\"Strong wind\",\"startHour\":-1,\"endHour\":-1},"
            + "\"forecast\":[{\"max\":-1000,\"min\":12},{\"max\":26,\"min\":0}],"
            + "\"hour24_wth\":[{\"hour\":0},{\"hour\":6},{\"hour\":12},{\"hour\":18}]}}}}";

    private static HttpServer server;
    private static final AtomicLong logIds = new AtomicLong(1000);
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private LocalBackend() {
    }

    /** Starts the server once; later calls return the running one's base url. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            int port = Integer.getInteger("backend.port", DEFAULT_PORT);
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", LocalBackend::handle);
            server.start();
        }
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Replaces the data the API answers under a name (a test's own data); returns the former data. */
    public static String setData(String name, String data) {
        return API.put(name, data);
    }

    /** The requests seen so far: "METHOD /path body". */
    public static List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The analytics events received so far, each as its JSON text. */
    public static List<String> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        byte[] body = readAll(exchange.getRequestBody());
        try {
            // The promotion list is asked for under the camera/ prefix.
            String api = path.startsWith("/camera/api/") ? path.substring("/camera".length())
                    : path.startsWith("/cut/") ? "/api" + path : path;
            if ("POST".equals(method) && api.startsWith("/api/")) {
                String json = unpack(body);
                requests.add(method + " " + path + " " + json);
                String name = api.substring("/api/".length());
                String data = name.startsWith("sticker/") ? stickers(name, json) : API.get(name);
                if (data == null) {
                    send(exchange, 404, new byte[0]);
                    return;
                }
                String answer = "{\"code\":1,\"logId\":" + logIds.incrementAndGet() + ",\"data\":" + data + "}";
                send(exchange, 200, gzip(answer.getBytes(StandardCharsets.UTF_8)));
                return;
            }
            requests.add(method + " " + path + " " + new String(body, StandardCharsets.UTF_8));
            if ("POST".equals(method) && path.equals("/stats/events")) {
                int count = addEvents(new String(body, StandardCharsets.UTF_8));
                if (count < 0) {
                    send(exchange, 400, new byte[0]);
                } else {
                    send(exchange, 200, ("{\"code\":1,\"count\":" + count + "}").getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if ("GET".equals(method) && path.equals("/vip-auto/index.html")) {
                send(exchange, 200, VIP_PAGE.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if ("GET".equals(method) && path.startsWith("/weather/info")) {
                send(exchange, 200, WEATHER.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if ("GET".equals(method) && path.startsWith("/cloud/sticker_") && path.endsWith(".png")) {
                byte[] png = stickerPicture(path.substring("/cloud/sticker_".length(), path.length() - ".png".length()));
                if (png != null) {
                    send(exchange, 200, png);
                    return;
                }
            }
            if ("GET".equals(method) && path.startsWith("/cloud/filter_") && path.endsWith(".png")
                    && FILTER_CONFIGS.containsKey(path.substring("/cloud/filter_".length(), path.length() - ".png".length()))) {
                send(exchange, 200, ICON_PNG);
                return;
            }
            if ("GET".equals(method) && path.startsWith("/cloud/filter_") && path.endsWith(".zip")) {
                String config = FILTER_CONFIGS.get(path.substring("/cloud/filter_".length(), path.length() - ".zip".length()));
                if (config != null) {
                    send(exchange, 200, filterZip(config));
                    return;
                }
            }
            if ("GET".equals(method) && path.startsWith("/cloud/music_") && path.endsWith(".7z")) {
                send(exchange, 200, musicTemplate7z());
                return;
            }
            if ("GET".equals(method) && path.startsWith("/cloud/cutout_") && path.endsWith(".zip")) {
                send(exchange, 200, cutoutTemplateZip(path.substring("/cloud/cutout_".length(), path.length() - ".zip".length())));
                return;
            }
            if ("GET".equals(method) && path.startsWith("/cloud/")) {
                String file = CLOUD.get(path.substring("/cloud/".length()));
                if (file != null) {
                    send(exchange, 200, file.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(exchange, 404, new byte[0]);
        } catch (IOException e) {
            send(exchange, 400, new byte[0]);
        }
    }

    /** The data of a sticker request: the categories, or the asked page of one category's stickers. */
    static String stickers(String name, String json) {
        if (name.equals("sticker/category/list")) {
            StringBuilder list = new StringBuilder();
            for (String[] category : STICKER_CATEGORIES) {
                list.append(list.length() == 0 ? "" : ",")
                        .append("{\"id\":").append(category[0]).append(",\"name\":\"").append(category[1]).append("\"}");
            }
            return "{\"list\":[" + list + "]}";
        }
        if (!name.equals("sticker/list")) {
            return null;
        }
        int categoryId = jsonInt(json, "categoryId", -1);
        int page = jsonInt(json, "page", 0);
        int pageSize = jsonInt(json, "pageSize", 0);
        for (int c = 0; c < STICKER_CATEGORIES.length; c++) {
            if (!STICKER_CATEGORIES[c][0].equals(String.valueOf(categoryId))) {
                continue;
            }
            String[][] stickers = STICKERS[c];
            int from = Math.min(page * pageSize, stickers.length);
            int to = Math.min(from + pageSize, stickers.length);
            StringBuilder items = new StringBuilder();
            for (int i = from; i < to; i++) {
                String file = "cloud/sticker_" + stickers[i][0] + ".png";
                items.append(items.length() == 0 ? "" : ",").append("{\"id\":\"").append(stickers[i][0])
                        .append("\",\"icon\":\"").append(file).append("\",\"url\":\"").append(file).append("\"}");
            }
            String group = from == to ? "" : "{\"id\":" + categoryId + ",\"name\":\"" + STICKER_CATEGORIES[c][1]
                    + "\",\"items\":[" + items + "]}";
            return "{\"list\":[" + group + "],\"hasMore\":" + (to < stickers.length) + "}";
        }
        return "{\"list\":[],\"hasMore\":false}";
    }

    /** A whole-number member of a flat JSON object, or def when it has none. */
    static int jsonInt(String json, String key, int def) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + key + "\"\\s*:\\s*(-?\\d+)").matcher(json);
        return m.find() ? Integer.parseInt(m.group(1)) : def;
    }

    /** The PNG of sticker id: a 64x64 circle of its colour; null for an unknown id. */
    static byte[] stickerPicture(String id) throws IOException {
        for (String[][] category : STICKERS) {
            for (String[] sticker : category) {
                if (!sticker[0].equals(id)) {
                    continue;
                }
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_ARGB);
                int argb = 0xFF000000 | Integer.parseInt(sticker[1], 16);
                for (int y = 0; y < 64; y++) {
                    for (int x = 0; x < 64; x++) {
                        int dx = x - 32, dy = y - 32;
                        image.setRGB(x, y, dx * dx + dy * dy < 30 * 30 ? argb : 0);
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(image, "png", out);
                return out.toByteArray();
            }
        }
        return null;
    }

    /** Splits a JSON array of objects into its elements; -1 when it is no such array. */
    private static int addEvents(String json) {
        String text = json.trim();
        if (!text.startsWith("[") || !text.endsWith("]")) {
            return -1;
        }
        List<String> found = new ArrayList<>();
        int depth = 0;
        int start = -1;
        boolean inString = false;
        for (int i = 1; i < text.length() - 1; i++) {
            char c = text.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{') {
                if (depth++ == 0) {
                    start = i;
                }
            } else if (c == '}') {
                if (--depth == 0) {
                    found.add(text.substring(start, i + 1));
                }
            }
        }
        events.addAll(found);
        return found.size();
    }

    /** Data type 1 of HttpClient: a 2-byte length before the JSON, the whole raw-deflated. */
    private static String unpack(byte[] body) throws IOException {
        byte[] plain = readAll(new InflaterInputStream(new ByteArrayInputStream(body), new Inflater(true)));
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(plain));
        int length = in.readUnsignedShort();
        byte[] json = new byte[Math.min(length, plain.length - 2)];
        in.readFully(json);
        return new String(json, StandardCharsets.UTF_8);
    }

    private static byte[] gzip(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(bytes);
        }
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /** A filter's zip: filter.cff (its config) and icon.png. */
    private static byte[] filterZip(String config) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("filter.cff"));
            zip.write(config.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new java.util.zip.ZipEntry("filter.cube"));
            zip.write(FILTER_TABLE.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new java.util.zip.ZipEntry("icon.png"));
            zip.write(ICON_PNG);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /**
     * A music photo template package: config.json naming the animation, the picture it replaces, its size and
     * the music; the animation (one image layer showing the user's picture) and a short music file.
     */
    private static byte[] musicTemplate7z() throws IOException {
        org.apache.commons.compress.utils.SeekableInMemoryByteChannel channel =
                new org.apache.commons.compress.utils.SeekableInMemoryByteChannel();
        try (org.apache.commons.compress.archivers.sevenz.SevenZOutputFile archive =
                     new org.apache.commons.compress.archivers.sevenz.SevenZOutputFile(channel)) {
            String[][] entries = {
                    {"config.json", "{\"version\":1,\"lottie\":\"data.json\",\"replace_id\":\"image_0\",\"width\":72,"
                            + "\"height\":96,\"music\":\"song.mp3\"}"},
                    {"data.json", "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":72,\"h\":96,\"assets\":["
                            + "{\"id\":\"image_0\",\"w\":72,\"h\":96,\"u\":\"\",\"p\":\"img_0.png\"}],\"layers\":["
                            + "{\"ddd\":0,\"ind\":1,\"ty\":2,\"refId\":\"image_0\",\"ip\":0,\"op\":30,\"st\":0,\"ks\":{}}]}"}};
            for (String[] entry : entries) {
                byte[] data = entry[1].getBytes(StandardCharsets.UTF_8);
                archive.putArchiveEntry(sevenZEntry(entry[0], data.length));
                archive.write(data);
                archive.closeArchiveEntry();
            }
            byte[] song = {'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0};
            archive.putArchiveEntry(sevenZEntry("song.mp3", song.length));
            archive.write(song);
            archive.closeArchiveEntry();
        }
        return java.util.Arrays.copyOf(channel.array(), (int) channel.size());
    }

    private static org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry sevenZEntry(String name, long size) {
        org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry entry =
                new org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry();
        entry.setName(name);
        entry.setSize(size);
        return entry;
    }

    /** A cutout template package: its config and its picture, 90x120 of a colour drawn from the id. */
    private static byte[] cutoutTemplateZip(String id) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(90, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((id.hashCode() % 12) / 12f, 0.8f, 0.9f);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 90; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", picture);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("config.json"));
            zip.write("{\"resourcesReady\":true,\"image\":\"image.png\"}".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new java.util.zip.ZipEntry("image.png"));
            zip.write(picture.toByteArray());
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /** Runs the backend until the process ends (for the start command). */
    public static void main(String[] args) throws Exception {
        System.out.println("backend at " + start());
        Thread.currentThread().join();
    }
}
