/*
 * Builds Android Bundle payloads for statistics events around downloads, update actions, version
 * checks and image loads, with one static factory per event shape. Each method allocates a fresh
 * Bundle, sets "action_s" to a fixed value or to the caller's action, and copies its arguments
 * under fixed keys. There is no shared state and no required call order. Most ids and codes are
 * stored as decimal text under keys ending "_s", while keys ending "_l" hold int or long values.
 */
package app.download;

import android.os.Bundle;

public class StatsBundles {

    /**
     * Converts the numeric id to text, so itemId 42 is stored as "42"; from and type are stored
     * exactly as passed.
     */
    public static Bundle showBundle(long itemId, String from, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(itemId));
        bundle.putString("action_s", "show");
        bundle.putString("from_source_s", from);
        bundle.putString("type_s", type);
        return bundle;
    }

    /**
     * Every int or long argument is turned into decimal text before storing, so resultCode -1
     * becomes "-1" and installType 0 becomes "0"; the string arguments are copied unchanged.
     */
    public static Bundle clickBundle(long itemId,
            String from,
            String destination,
            String type,
            String trigger,
            int resultCode,
            String text,
            int versionCode,
            String packageName,
            int installType) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(itemId));
        bundle.putString("action_s", "click");
        bundle.putString("from_source_s", from);
        bundle.putString("type_s", type);
        bundle.putString("to_destination_s", destination);
        bundle.putString("trigger_s", trigger);
        bundle.putString("result_code_s", String.valueOf(resultCode));
        bundle.putString("text_s", text);
        bundle.putString("version_code_s", String.valueOf(versionCode));
        bundle.putString("package_name_s", packageName);
        bundle.putString("install_type_s", String.valueOf(installType));
        return bundle;
    }

    /** One action taken in an update dialog (install, cancel) and its outcome. */
    public static Bundle buildActionBundle(long itemId,
            String from,
            String source,
            String type,
            String action,
            int result,
            String path,
            String versionName,
            String fileName,
            String extra) {
        // Unlike the show and click bundles, "action_s" here comes from the caller, so the event
        // name is whatever action string is passed in; result is stored as text under
        // "result_code_s".
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(itemId));
        bundle.putString("action_s", action);
        bundle.putString("from_source_s", from);
        bundle.putString("source_s", source);
        bundle.putString("type_s", type);
        bundle.putString("result_code_s", String.valueOf(result));
        bundle.putString("path_s", path);
        bundle.putString("version_name_s", versionName);
        bundle.putString("file_name_s", fileName);
        bundle.putString("extra_s", extra);
        return bundle;
    }

    /**
     * No result code is written here; referer goes under "ref_url_s" and downloadLocation under
     * "download_location_s", alongside the id, version code and package name.
     */
    public static Bundle startBundle(long itemId,
            String type,
            String from,
            String packageName,
            int versionCode,
            String downloadLocation,
            String referer) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "start");
        bundle.putString("type_s", type);
        bundle.putString("from_source_s", from);
        bundle.putString("id_s", String.valueOf(itemId));
        bundle.putString("ref_url_s", referer);
        bundle.putString("download_location_s", downloadLocation);
        bundle.putString("version_code_s", String.valueOf(versionCode));
        bundle.putString("package_name_s", packageName);
        return bundle;
    }

    /**
     * Most fields are stored as typed values rather than text. startTime goes as a long under
     * "take_l", apkLength and status as ints under "apk_count_l" and "file_count_l", and channel
     * as text under "result_code_s".
     */
    public static Bundle endBundle(String type, int channel, long startTime, int apkLength, boolean fileLength, int status) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "end");
        bundle.putString("type_s", type);
        bundle.putString("result_code_s", String.valueOf(channel));
        bundle.putLong("take_l", startTime);
        bundle.putInt("apk_count_l", apkLength);
        bundle.putInt("file_count_l", status);
        // The boolean fileLength is flattened to 1 for true and 0 for false.
        bundle.putInt("can_updated_l", fileLength ? 1 : 0);
        return bundle;
    }

    /**
     * total is written as text under "result_code_s", and packageName is stored under "reason_s".
     */
    public static Bundle endWithReasonBundle(long itemId, String type, String from, String referer, int total, String packageName) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "end");
        bundle.putString("type_s", type);
        bundle.putString("from_source_s", from);
        bundle.putString("id_s", String.valueOf(itemId));
        bundle.putString("ref_url_s", referer);
        bundle.putString("result_code_s", String.valueOf(total));
        bundle.putString("reason_s", packageName);
        return bundle;
    }

    /**
     * Carries only the caller's action and reason strings, with no id or type keys.
     */
    public static Bundle actionBundle(String action, String reason) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", action);
        bundle.putString("reason_s", reason);
        return bundle;
    }

    /**
     * versionCode is an int but is written with putLong, so both version-code keys read back as
     * longs; activity is stored under "package_name_s".
     */
    public static Bundle versionBundle(String action, String defaultChannel, String installSource, long lastVersionCode, int versionCode, String activity) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", action);
        bundle.putString("default_apk_channel_s", defaultChannel);
        bundle.putString("install_source_s", installSource);
        bundle.putLong("last_version_code_l", lastVersionCode);
        bundle.putLong("cur_version_code_l", versionCode);
        bundle.putString("package_name_s", activity);
        return bundle;
    }

    /**
     * versionCode is written as text under "result_code_s", and packageName under "text_s".
     */
    public static Bundle imagePreloadBundle(long itemId, String packageName, int versionCode) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(itemId));
        bundle.putString("action_s", "image_preload");
        bundle.putString("result_code_s", String.valueOf(versionCode));
        bundle.putString("text_s", packageName);
        return bundle;
    }

    /**
     * Uses the same keys as imagePreloadBundle, so readers can tell the two events apart only by
     * the "action_s" value "image_load".
     */
    public static Bundle imageLoadBundle(long itemId, String packageName, int versionCode) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(itemId));
        bundle.putString("action_s", "image_load");
        bundle.putString("result_code_s", String.valueOf(versionCode));
        bundle.putString("text_s", packageName);
        return bundle;
    }
}
