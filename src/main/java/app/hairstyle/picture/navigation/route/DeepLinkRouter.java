/*
 * Maps each known route path to an Activity class once, when the class loads, and turns incoming
 * link Intents into launchable Intents. resolve matches the Intent's Uri against URI_MATCHER and
 * looks up the class in ROUTES under the same code. MediaSelectActivity gets a freshly built
 * Intent from its launcher in one of three configurations; any other target reuses the incoming
 * Intent. Every Intent that resolve returns carries the Uri's query parameters as String extras.
 * buildUri and the handler from createHandler produce and check links against the same authority.
 */
package app.hairstyle.picture.navigation.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import valrirel.DeepLinkRouterActivity;
import valrirel.MediaSelectActivity;

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub95ub95ubbe.ubb7ub9fubb8ubbeubbeubae_2;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.IndexedValue;

import app.lottie.PhotoEditArgs;
import app.account.dialog.BannerAdController;
import app.gallery.picture.ads.support.EventTracker;
import app.gallery.picture.ads.support.PushMessage;
import app.account.dialog.ScreenshotShareData;
import app.gallery.picture.ads.support.ShareRequest;
import app.gallery.picture.model.AdTheme;
import app.gallery.picture.model.PictureConfig;
import app.hairstyle.picture.common.deeplink.DeepLinkHandler;
import app.hairstyle.route.ActivityRoutes;

/**
 * 深度链接路由处理器。
 * 职责：持有路径→Activity 映射表，解析 Intent → 构建目标 Intent。
 * MediaSelect 路由需要通过 {@link MediaSelectActivity.Launcher#buildIntent} 动态配置，因此在此处特殊处理。
 */
public final class DeepLinkRouter {

    /**
     * Shared singleton that the anonymous handler calls back into.
     */
    public static final DeepLinkRouter INSTANCE;
    /**
     * Key is the route's position in ActivityRoutes.getRoutes() and is the same code URI_MATCHER
     * returns, so a successful match always finds an entry.
     */
    public static final Map<Integer, Class<? extends Activity>> ROUTES;
    /**
     * Matches on authority and path only, because UriMatcher ignores the scheme.
     */
    public static final UriMatcher URI_MATCHER;

    static {
        INSTANCE = new DeepLinkRouter();
        ROUTES = new LinkedHashMap<>();
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // 以路由在路由表中的序号作为匹配码
        Iterator it = CollectionsKt.withIndex(ActivityRoutes.getRoutes().entrySet()).iterator();
        // For example, if the second entry is path "a/b" mapped to class X, ROUTES gets 1→X and
        // the matcher returns 1 for routes.app.example/a/b.
        while (it.hasNext()) {
            IndexedValue entry = (IndexedValue) it.next();
            ((Map) ROUTES).put(entry.getIndex(), ((Map.Entry) entry.getValue()).getValue());
            URI_MATCHER.addURI(
                    "routes.app.example",
                    (String) ((Map.Entry) entry.getValue()).getKey(),
                    entry.getIndex()
            );
        }
    }

    /**
     * 解析 Intent，返回可跳转的目标 Intent。
     *
     * <p>流程：
     * <ol>
     *   <li>匹配 Intent URI 是否为已知深度链接</li>
     *   <li>根据匹配到的目标 Class 判断是否为 MediaSelectActivity</li>
     *   <li>MediaSelectActivity: 走 {@link MediaSelectActivity.Launcher#buildIntent} 配置，附加 URI 查询参数</li>
     *   <li>其他 Activity: 直接设置目标 Class 并附加 URI 查询参数</li>
     * </ol>
     *
     * @param context 上下文
     * @param intent  原始 Intent，若其 URI 为空或非深度链接则返回 null
     * @return 解析后的目标 Intent，若无匹配返回 null
     */
    public Intent resolve(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        Uri uri = intent.getData();
        String uriString = uri == null ? null : uri.toString();
        // A missing or whitespace-only Uri means the Intent is not a deep link, so null is
        // returned before matching.
        if (uriString == null || StringsKt.isBlank(uriString)) return null;
        int viewId = URI_MATCHER.match(uri);
        if (viewId == UriMatcher.NO_MATCH) return null;
        // getValue throws if the key is absent, which the shared indexing above rules out.
        Class<? extends Activity> targetClazz = MapsKt.getValue(ROUTES, viewId);
        if (Intrinsics.areEqual(targetClazz, MediaSelectActivity.class)) {
            // The query parameters are copied into the incoming Intent first, so the
            // getStringExtra reads below see them. A query parameter overrides an extra of the
            // same name set by the caller.
            if (uri != null) {
                Iterable paramNames = uri.getQueryParameterNames();
                if (paramNames != null) {
                    Iterator<String> paramIterator = paramNames.iterator();
                    while (paramIterator.hasNext()) {
                        String name = paramIterator.next();
                        intent.putExtra(name, uri.getQueryParameter(name));
                    }
                }
            }
            Uri currentUri = intent.getData();
            String currentPath;
            // The music branch is taken only when the helper call on the path with "music_album"
            // returns TRUE. A null Uri or path yields null, which is not TRUE, so control falls
            // through.
            if (Intrinsics.areEqual(currentUri != null && (currentPath = currentUri.getPath()) != null
                    ? ubb7ub9fubb8ubbeubbeubae_2.பகபோே(currentPath, "music_album", false, 2, null) : null, Boolean.TRUE)) {
                // A missing form_source becomes "" so PhotoEditArgs never gets null.
                String formSourceMusic = intent.getStringExtra("form_source");
                if (formSourceMusic == null) formSourceMusic = "";
                MediaSelectActivity.Launcher musicLauncher = MediaSelectActivity.LAUNCHER;
                PictureConfig.Builder musicBuilder = new PictureConfig.Builder();
                musicBuilder.setShowCamera(true);
                musicBuilder.setEnablePreview(true);
                musicBuilder.setAdTheme(new PhotoEditArgs(formSourceMusic));
                musicBuilder.setRequestCode(intent.getIntExtra("requestCode", -1));
                musicBuilder.setEventTracker(new EventTracker());
                musicBuilder.setAdController(new BannerAdController());
                musicBuilder.setMediaType(7);
                Intent musicIntent = musicLauncher.buildIntent(context, musicBuilder.build());
                if (uri != null) {
                    Iterable musicParamNames = uri.getQueryParameterNames();
                    if (musicParamNames != null) {
                        Iterator<String> musicParamIterator = musicParamNames.iterator();
                        while (musicParamIterator.hasNext()) {
                            String name = musicParamIterator.next();
                            musicIntent.putExtra(name, uri.getQueryParameter(name));
                        }
                    }
                }
                return musicIntent;
            }
            // Query parameters are stored as Strings, so if "requestCode" came from the Uri,
            // getIntExtra cannot read it as an int and returns -1.
            int requestCode = intent.getIntExtra("requestCode", -1);
            String catIdRaw = intent.getStringExtra("categoryId");
            if (catIdRaw == null) catIdRaw = "0";
            int categoryId = 0;
            try {
                // Trimmed before parsing, so " 12 " gives 12. Input that cannot be parsed, such as
                // "abc", leaves categoryId at 0.
                categoryId = Integer.parseInt(StringsKt.trim(catIdRaw).toString());
            } catch (Exception e) {
            }
            // The default gallery setup applies only when no EDIT_MODE was given and requestCode
            // is not positive. For example, no EDIT_MODE with requestCode 5 takes the edit branch
            // with editMode 1.
            boolean noEditMode = intent.getStringExtra("EDIT_MODE") == null && requestCode <= 0;
            Intent result = null;
            if (noEditMode) {
                MediaSelectActivity.Launcher defaultLauncher = MediaSelectActivity.LAUNCHER;
                PictureConfig.Builder defaultBuilder = new PictureConfig.Builder();
                defaultBuilder.setShowCamera(false);
                defaultBuilder.setEnablePreview(true);
                defaultBuilder.setShowGallery(true);
                defaultBuilder.setShareData(new ScreenshotShareData());
                defaultBuilder.setAutoplay(true);
                defaultBuilder.setRequestCode(intent.getIntExtra("requestCode", -1));
                defaultBuilder.setEventTracker(new EventTracker());
                defaultBuilder.setColumns(2);
                defaultBuilder.setSpanCount(9);
                defaultBuilder.setMediaType(7);
                Intent defaultIntent = defaultLauncher.buildIntent(context, defaultBuilder.build());
                if (uri != null) {
                    Iterable defaultParamNames = uri.getQueryParameterNames();
                    if (defaultParamNames != null) {
                        Iterator<String> defaultParamIterator = defaultParamNames.iterator();
                        while (defaultParamIterator.hasNext()) {
                            String name = defaultParamIterator.next();
                            defaultIntent.putExtra(name, uri.getQueryParameter(name));
                        }
                    }
                }
                result = defaultIntent;
            } else {
                String editModeRaw = intent.getStringExtra("EDIT_MODE");
                // An EDIT_MODE that is absent defaults to 1. One that cannot be parsed also leaves
                // editMode at 1, so both select PushMessage.
                if (editModeRaw == null) editModeRaw = "1";
                int editMode = 1;
                try {
                    editMode = Integer.parseInt(StringsKt.trim(editModeRaw).toString());
                } catch (Exception e) {
                }
                String formSource = intent.getStringExtra("form_source");
                if (formSource == null) formSource = "";
                AdTheme adTheme = null;
                // 1 gives PushMessage with categoryId, 21 gives ShareRequest(false), 22 gives
                // ShareRequest(true). Any other value leaves adTheme null.
                if (editMode == 1) {
                    adTheme = new PushMessage(formSource, "", categoryId, null);
                } else if (editMode != 21) {
                    if (editMode == 22) {
                        adTheme = new ShareRequest(formSource, true);
                    }
                } else {
                    adTheme = new ShareRequest(formSource, false);
                }
                // toWhere sets the selection limit. If it is missing or not a number, limit stays
                // 0.
                int limit = 0;
                try {
                    String toWhereRaw = intent.getStringExtra("toWhere");
                    String toWhere = toWhereRaw == null ? null : StringsKt.trim(toWhereRaw).toString();
                    if (toWhere != null) {
                        limit = Integer.parseInt(toWhere);
                    }
                } catch (Exception e) {
                }
                String cameraIconRaw = intent.getStringExtra("EnableCameraIcon");
                // The camera is shown only if EnableCameraIcon trims to exactly "true". "TRUE",
                // "1" or a missing value all hide it.
                boolean showCamera = Intrinsics.areEqual(cameraIconRaw != null
                        ? StringsKt.trim(cameraIconRaw).toString() : null, "true");
                MediaSelectActivity.Launcher editLauncher = MediaSelectActivity.LAUNCHER;
                PictureConfig.Builder editBuilder = new PictureConfig.Builder();
                editBuilder.setShowCamera(showCamera);
                editBuilder.setEnablePreview(true);
                editBuilder.setShowGallery(true);
                editBuilder.setAdTheme(adTheme);
                editBuilder.setRequestCode(intent.getIntExtra("requestCode", -1));
                editBuilder.setLimit(limit);
                editBuilder.setEventTracker(new EventTracker());
                editBuilder.setAdController(new BannerAdController());
                editBuilder.setMediaType(7);
                // The Intent comes from the launcher with the built config, not from the incoming
                // Intent. That is why the query parameters are copied again below.
                Intent editIntent = editLauncher.buildIntent(context, editBuilder.build());
                if (uri != null) {
                    Iterable editParamNames = uri.getQueryParameterNames();
                    if (editParamNames != null) {
                        Iterator<String> editParamIterator = editParamNames.iterator();
                        while (editParamIterator.hasNext()) {
                            String name = editParamIterator.next();
                            editIntent.putExtra(name, uri.getQueryParameter(name));
                        }
                    }
                }
                result = editIntent;
            }
            return result;
        }
        // Non-media targets keep the incoming Intent, including its action, data and earlier
        // extras, and only change its component.
        intent.setClass(context, targetClazz);
        if (uri != null) {
            Iterable targetParamNames = uri.getQueryParameterNames();
            if (targetParamNames != null) {
                Iterator<String> targetParamIterator = targetParamNames.iterator();
                while (targetParamIterator.hasNext()) {
                    String name = targetParamIterator.next();
                    intent.putExtra(name, uri.getQueryParameter(name));
                }
            }
        }
        return intent;
    }

    /** 构建深度链接 Uri */
    public Uri buildUri(String viewName) {
        Uri uri = new Uri.Builder()
                .scheme("xapplink")
                .authority("routes.app.example")
                .path(viewName)
                .build();
        Intrinsics.checkNotNullExpressionValue(uri, "Builder()\n            .scheme(BuildConfig.APP_LINK_SCHEMA)\n            .authority(BuildConfig.APP_LINK_AUTHORITY)\n            .path(path).build()");
        return uri;
    }

    /** 创建深度链接处理器，用于判断、构建和打开深度链接。 */
    public DeepLinkHandler createHandler() {
        return new DeepLinkHandler() {
            @Override
            public boolean matches(String deepLink) {
                // Null or blank strings are rejected before parsing, so Uri.parse is never called
                // with them.
                if (deepLink == null || StringsKt.isBlank(deepLink)) return false;
                DeepLinkRouter router = DeepLinkRouter.INSTANCE;
                Uri uri = Uri.parse(deepLink);
                Intrinsics.checkNotNullExpressionValue(uri, "parse(deepLink)");
                // Delegates to the singleton so that this check and resolve use the same matcher.
                return router.isDeepLink(uri);
            }

            @Override
            public Uri buildUri(String path) {
                Intrinsics.checkNotNullParameter(path, "path");
                return DeepLinkRouter.INSTANCE.buildUri(path);
            }

            @Override
            public boolean open(Context context, String deepLink, int viewId, String extra, boolean enabled) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(deepLink, "deepLink");
                // Opening is handed to DeepLinkRouterActivity's router, passing all arguments
                // through unchanged.
                return DeepLinkRouterActivity.deepLinkRouter.route(context, deepLink, viewId, extra, enabled);
            }
        };
    }

    /** 判断 Uri 是否为已知深度链接 */
    public boolean isDeepLink(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Any Uri with the registered authority and path matches, whatever its scheme.
        return URI_MATCHER.match(uri) != UriMatcher.NO_MATCH;
    }
}
