package app.display.hdr.device;

import android.content.Context;
import android.os.Bundle;

import java.io.Serializable;

import app.channel.AppInfo;

/**
 * The app's context and the callback the app installs at start: value lookups (hosts and the
 * like), start logging and open handling; which flavour of the app this build is; and, as an
 * instance, the statistic record that pages hand on to each other ("extra_statistic").
 */
public final class ShareContext implements Serializable {

    /** What the app answers to the shared modules. */
    public interface ShareCallback {
        String getValue(String key);

        void onStart(int startType, Bundle data);

        void onOpen(int startType, Bundle data);
    }

    /** The flavours of the app that features differ by. */
    public enum EditorApp {
        NIPAI, HUAHAI, PICKU, QINGHOU, BBPT, XIUYING
    }

    /** Flavours as the feature checks name them. */
    public static final class Feature {
        public static final EditorApp QINGHOU = EditorApp.QINGHOU;

        private Feature() {
        }
    }

    /** Flavours as the style checks name them. */
    public static final class Key {
        public static final EditorApp NIPAI = EditorApp.NIPAI;

        private Key() {
        }
    }

    /** The flavour of this build; null for the plain app, which is none of the named ones. */
    public static EditorApp current = null;

    private static Context context;
    private static ShareCallback callback;

    /** The shared modules' settings object, as the feed header asks it. */
    public static final ShareContext INSTANCE = new ShareContext();

    // The statistic record handed from page to page.
    public String source;
    public String from;
    public String fromPage;
    public String layer;
    public String name;
    public String imagePath;
    public String resourceId;
    // Where a template was picked: its list position, page, strategy and category.
    public String position;
    public String pageId;
    public String strategy;
    public String categoryId;
    public String shareContext;
    public int count;
    public int pageType;
    public boolean fromEditPage;
    public boolean fromTemplate;
    public boolean extraTag;

    public ShareContext() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext() == null ? appContext : appContext.getApplicationContext();
    }

    public static void setCallback(ShareCallback shareCallback) {
        callback = shareCallback;
    }

    /** The installed callback, or null before the app installed one. */
    public static ShareCallback getCallback() {
        return callback;
    }

    /** The context given at start, else the application. */
    public static Context getContext() {
        return context != null ? context : AppInfo.getContext();
    }

    public static Context getGlobalContext() {
        return getContext();
    }

    /** The context that the stored user records are kept under. */
    public static Context getKey() {
        return getContext();
    }

    /** True when this build is one of the given flavours. */
    /** Whether an ad banner offers its close button: no setting in the app turns it off. */
    public boolean shouldShowClose() {
        return true;
    }

    public static boolean isSameModel(EditorApp... apps) {
        for (EditorApp app : apps) {
            if (app == current) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEditorApp(EditorApp app) {
        return isSameModel(app);
    }

    public static boolean isApp(EditorApp app) {
        return isSameModel(app);
    }

    public static boolean isSupported(EditorApp app) {
        return isSameModel(app);
    }

    public static boolean supports(EditorApp app) {
        return isSameModel(app);
    }

    public static boolean canShow(EditorApp app) {
        return isSameModel(app);
    }

    public static boolean isMode(EditorApp app) {
        return isSameModel(app);
    }

    public static boolean resolve(EditorApp app) {
        return isSameModel(app);
    }

    public static boolean isDark(EditorApp app) {
        return isSameModel(app);
    }
}
