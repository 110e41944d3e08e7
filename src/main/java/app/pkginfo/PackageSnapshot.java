package app.pkginfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.download4.DownloadInfo;

/**
 * What the update service says about one package: which version it offers, how to get it (an apk
 * url, the store, a web page or a deep link) and the texts and images of its prompt. It travels
 * between screens as intent extras (writeToIntent / fromIntent) and is stored as JSON.
 */
public class PackageSnapshot {

    /** How the offered version is reached. */
    public static final int TYPE_APK = 0;
    public static final int TYPE_GOOGLE_PLAY = 1;
    public static final int TYPE_WEBVIEW = 2;
    public static final int TYPE_DEEP_LINK = 3;
    public static final int TYPE_INSTALLED_APP = 4;
    public static final int TYPE_SELF_UPDATE = 5;
    public static final int TYPE_OFFLINE = 6;

    /** Bits of flags; flags of -1 means the service offers nothing. */
    public static final int FLAG_UPDATABLE = 1;
    public static final int FLAG_FORCED = 1 << 1;
    public static final int FLAG_PROMPT = 1 << 2;
    public static final int FLAG_DOWNLOAD = 1 << 3;

    private static final String EXTRA = "extra_package_snapshot";

    public String packageName;
    public String applicationName;
    public String appName;
    public int version;
    public String versionName;
    public int versionCode;
    public int flags;
    public int status;
    public int type;
    public String title;
    public String content;
    public String message;
    public String buttonText;
    public String iconUrl;
    public String imageUrl;
    public String bannerUrl;
    public String thumbUrl;
    public String fileName;
    public String url;
    public String downloadUrl;
    public String from;
    public boolean preloaded;
    public long dialogTime;

    public PackageSnapshot() {
    }

    /** The installed package pi, as the download bean brought it. */
    public PackageSnapshot(DownloadInfo bean, PackageInfo pi) {
        packageName = pi.packageName;
        versionName = pi.versionName;
        versionCode = pi.versionCode;
        status = bean.status;
        fileName = bean.fileName;
        downloadUrl = bean.url;
        title = bean.title;
    }

    public boolean isUpdatable() {
        return flags != -1 && (flags & FLAG_UPDATABLE) != 0;
    }

    public boolean isForced() {
        return flags != -1 && (flags & FLAG_FORCED) != 0;
    }

    public boolean shouldPrompt() {
        return flags != -1 && (flags & FLAG_PROMPT) != 0;
    }

    public boolean shouldDownload() {
        return flags != -1 && (flags & FLAG_DOWNLOAD) != 0;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(packageName) && versionCode > 0 && flags != -1;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    /** The apk is not on the device yet: it is fetched from url. */
    public boolean isRemote() {
        return type == TYPE_APK && !TextUtils.isEmpty(downloadUrl);
    }

    public boolean isGooglePlay() {
        return type == TYPE_GOOGLE_PLAY;
    }

    public boolean isWebview() {
        return type == TYPE_WEBVIEW;
    }

    public boolean isDeepLink() {
        return type == TYPE_DEEP_LINK;
    }

    public boolean isInstalledApp() {
        return type == TYPE_INSTALLED_APP;
    }

    public boolean isSelfUpdate() {
        return type == TYPE_SELF_UPDATE;
    }

    public boolean isOffline() {
        return type == TYPE_OFFLINE;
    }

    public boolean isStoreAvailable() {
        return isGooglePlay() && !TextUtils.isEmpty(packageName);
    }

    public boolean isWebAvailable() {
        return !TextUtils.isEmpty(url);
    }

    public String getMarketUrl() {
        return "market://details?id=" + packageName;
    }

    /** Stats extra: the offered and the installed version of the package. */
    public String getExtra(Context context) {
        int installed = -1;
        try {
            installed = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception ignored) {
        }
        return versionCode + "_" + installed;
    }

    public void onDialogCreated() {
        dialogTime = System.currentTimeMillis();
    }

    public void writeToIntent(Intent intent) {
        intent.putExtra(EXTRA, toJson().toString());
    }

    /** @return null when the intent holds no snapshot */
    public static PackageSnapshot fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        String json = intent.getStringExtra(EXTRA);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("packageName", packageName);
            o.put("applicationName", applicationName);
            o.put("appName", appName);
            o.put("version", version);
            o.put("versionName", versionName);
            o.put("versionCode", versionCode);
            o.put("flags", flags);
            o.put("status", status);
            o.put("type", type);
            o.put("title", title);
            o.put("content", content);
            o.put("message", message);
            o.put("buttonText", buttonText);
            o.put("iconUrl", iconUrl);
            o.put("imageUrl", imageUrl);
            o.put("bannerUrl", bannerUrl);
            o.put("thumbUrl", thumbUrl);
            o.put("fileName", fileName);
            o.put("url", url);
            o.put("downloadUrl", downloadUrl);
            o.put("from", from);
            o.put("preloaded", preloaded);
        } catch (JSONException ignored) {
        }
        return o;
    }

    public static PackageSnapshot fromJson(JSONObject o) {
        PackageSnapshot s = new PackageSnapshot();
        s.packageName = o.optString("packageName", null);
        s.applicationName = o.optString("applicationName", null);
        s.appName = o.optString("appName", null);
        s.version = o.optInt("version");
        s.versionName = o.optString("versionName", null);
        s.versionCode = o.optInt("versionCode");
        s.flags = o.optInt("flags");
        s.status = o.optInt("status");
        s.type = o.optInt("type");
        s.title = o.optString("title", null);
        s.content = o.optString("content", null);
        s.message = o.optString("message", null);
        s.buttonText = o.optString("buttonText", null);
        s.iconUrl = o.optString("iconUrl", null);
        s.imageUrl = o.optString("imageUrl", null);
        s.bannerUrl = o.optString("bannerUrl", null);
        s.thumbUrl = o.optString("thumbUrl", null);
        s.fileName = o.optString("fileName", null);
        s.url = o.optString("url", null);
        s.downloadUrl = o.optString("downloadUrl", null);
        s.from = o.optString("from", null);
        s.preloaded = o.optBoolean("preloaded");
        return s;
    }
}
