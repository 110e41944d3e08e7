/*
 * Builds Android Bundles of event fields and reports them through AppInfo.report, mostly via
 * sendBundle, which drops the event when the Context is null or ReportPolicy refuses it. A
 * delimited list of ids kept in preferences links the methods. logWithExtras adds an id to the
 * list, logIfListed reports only for ids on it, and several other log methods remove the id after
 * sending. parseDurationSeconds turns a delimited duration string into seconds for the methods
 * that report a duration.
 */
package app.download3;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.channel.AppInfo;
import app.core.channel.hdr.config.ReportPolicy;

import static app.display.hdr.device.StringDecryptor.decrypt;

public class EventLogger {

    // Checks whether the id is in the delimited id list kept in preferences.
    public static boolean containsId(Context context, long adid) {
        // Returns false for an unset or empty preference. Each non-empty piece is parsed with
        // Long.parseLong, so a non-numeric piece throws NumberFormatException out of this method.
        String idsString = PreferenceHelper.getString(context, decrypt(""), "");
        List<Long> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(idsString)) {
            String[] arr = idsString.split(decrypt(""));
            if (arr != null) {
                for (int i = 0; i < arr.length; i++) {
                    String st = arr[i];
                    if (!TextUtils.isEmpty(st)) {
                        ids.add(Long.parseLong(st));
                    }
                }
            }
        }
        return ids.contains(adid);
    }

    /**
     * Sends the event and then records adid as pending, so a later logIfListed for the same id
     * will report.
     */
    public static void logWithExtras(Context context, long adid, String v, String uid, String cid, int hasMessage, long pageForAdLoad, String split) {
        Bundle bundle = new Bundle();
        bundle.putString(decrypt(""), String.valueOf(adid));
        bundle.putString(decrypt(""), decrypt(""));
        bundle.putString(decrypt(""), v);
        bundle.putString(decrypt(""), uid);
        bundle.putString(decrypt(""), cid);
        bundle.putLong(decrypt(""), pageForAdLoad);
        // The duration entry is added only for a positive result, so a null or empty split, or one
        // whose last part is unparsable, leaves the key out.
        int xTime = parseDurationSeconds(split);
        if (xTime > 0) {
            bundle.putString(decrypt(""), String.valueOf(xTime));
        }
        // Only exactly 1 selects the first value; 0, 2 or any other int selects the second.
        bundle.putString(decrypt(""), hasMessage == 1 ? decrypt("") : decrypt(""));
        sendBundle(context, bundle);
        // Runs even when sendBundle returned early because of policy, so the id is recorded
        // whether or not the event was reported.
        updateIdList(context, adid, true);
    }

    /**
     * Reports without reading or changing the stored id list.
     */
    public static void logBasic(Context context, long adid, String v, String uid) {
        Bundle bundle = new Bundle();
        bundle.putString(decrypt(""), String.valueOf(adid));
        bundle.putString(decrypt(""), decrypt(""));
        bundle.putString(decrypt(""), v);
        bundle.putString(decrypt(""), uid);
        sendBundle(context, bundle);
    }

    // Adds the id to or removes it from the delimited id list kept in preferences.
    public static void updateIdList(Context context, long adid, boolean isAdd) {
        // Parses the list the same way as containsId, skipping the empty pieces the separator can
        // leave.
        String idListString = PreferenceHelper.getString(context, decrypt(""), "");
        List<Long> idList = new ArrayList<>();
        if (!TextUtils.isEmpty(idListString)) {
            String[] arr = idListString.split(decrypt(""));
            if (arr != null) {
                for (int i = 0; i < arr.length; i++) {
                    String id = arr[i];
                    if (!TextUtils.isEmpty(id)) {
                        idList.add(Long.parseLong(id));
                    }
                }
            }
        }
        if (isAdd) {
            idList.add(adid);
        } else {
            // adid is boxed to Long, so List.remove(Object) runs and removes only the first match.
            // Adds do not check for duplicates, so an id added twice needs two removals. Removing
            // an absent id still rewrites the preference unchanged.
            idList.remove(adid);
        }
        // Writes a separator after every id, including the last. An empty list stores an empty
        // string.
        String result = "";
        for (int i = 0; i < idList.size(); i++) {
            result += "" + idList.get(i) + decrypt("");
        }
        PreferenceHelper.putString(context, decrypt(""), result);
    }

    public static void logIfListed(Context context, long adid, String sn, long pageForAdLoad, long placement, double localGrace, int pageForAdLoad2, int placement2, String annotation, String v, int imshow, String split) {
        // Only ids added by updateIdList and not yet removed are reported. The removal after
        // sending means a repeat call with the same id sends nothing until the id is added again.
        if (!containsId(context, adid) ) return;
        Bundle bundle = new Bundle();
        bundle.putString(decrypt(""), String.valueOf(adid));
        bundle.putString(decrypt(""), decrypt(""));
        bundle.putString(decrypt(""), sn);
        bundle.putLong(decrypt(""), pageForAdLoad);
        bundle.putLong(decrypt(""), placement);
        bundle.putString(decrypt(""), String.valueOf(placement2));
        bundle.putDouble(decrypt(""), localGrace);
        bundle.putInt(decrypt(""), pageForAdLoad2);
        bundle.putString(decrypt(""), annotation);
        bundle.putString(decrypt(""), v);
        int xTime = parseDurationSeconds(split);
        if (xTime > 0) {
            bundle.putString(decrypt(""), String.valueOf(xTime));
        }
        bundle.putString(decrypt(""), imshow == 1 ? decrypt("") : decrypt(""));
        sendBundle(context, bundle);
        updateIdList(context, adid, false);
    }

    /**
     * Unlike logIfListed, this checks no membership but still removes the id after sending. Here
     * placement2 picks a flag value instead of being stored.
     */
    public static void logDetailed(Context context, long adid, String sn, long pageForAdLoad, long placement, double localGrace, int pageForAdLoad2, int placement2, String annotation, String v, String split) {
        Bundle bundle = new Bundle();
        bundle.putString(decrypt(""), String.valueOf(adid));
        bundle.putString(decrypt(""), decrypt(""));
        bundle.putString(decrypt(""), sn);
        bundle.putLong(decrypt(""), pageForAdLoad);
        bundle.putLong(decrypt(""), placement);
        bundle.putDouble(decrypt(""), localGrace);
        bundle.putInt(decrypt(""), pageForAdLoad2);
        bundle.putString(decrypt(""), annotation);
        bundle.putString(decrypt(""), v);
        int xTime = parseDurationSeconds(split);
        if (xTime > 0) {
            bundle.putString(decrypt(""), String.valueOf(xTime));
        }
        bundle.putString(decrypt(""), placement2 == 1 ? decrypt("") : decrypt(""));
        sendBundle(context, bundle);
        updateIdList(context, adid, false);
    }

    /**
     * hasImp is stored as its decimal string. The id is removed from the pending list after the
     * send attempt.
     */
    public static void logIdAndCode(Context context, long adid, int hasImp, String uid, String cid) {
        Bundle bundle = new Bundle();
        bundle.putString(decrypt(""), String.valueOf(adid));
        bundle.putString(decrypt(""), decrypt(""));
        bundle.putString(decrypt(""), String.valueOf(hasImp));
        bundle.putString(decrypt(""), uid);
        bundle.putString(decrypt(""), cid);
        sendBundle(context, bundle);
        updateIdList(context, adid, false);
    }

    /**
     * Does its own null and policy checks instead of calling sendBundle, because it reports under
     * a different event code.
     */
    public static void logStrings(Context context, String adLocation, String key, String topic, String v) {
        if (context == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putString(decrypt(""), decrypt(""));
        bundle.putString(decrypt(""), adLocation);
        bundle.putString(decrypt(""), key);
        bundle.putString(decrypt(""), topic);
        bundle.putString(decrypt(""), v);
        if (!ReportPolicy.isAllowed(context, AppConfig.getConfig(context))) return;
        AppInfo.report(decrypt(""), 67247477, bundle);
    }

    /**
     * A null Context or a refusal by ReportPolicy drops the bundle silently. Nothing is queued or
     * retried.
     */
    public static void sendBundle(Context context, Bundle bundle) {
        if (context == null)
            return;
        if (!ReportPolicy.isAllowed(context, AppConfig.getConfig(context))) return;
        AppInfo.report(decrypt(""), 67240821, bundle);
    }

    public static void logTagged(Context context, int count1, String remarks, String remainingTimeInfo, String count2, String data) {
        if (context == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putString(decrypt(""), decrypt(""));
        bundle.putString(decrypt(""), String.valueOf(count1));
        bundle.putString(decrypt(""), remainingTimeInfo);
        bundle.putString(decrypt(""), count2);
        bundle.putString(decrypt(""), remarks);
        bundle.putString(decrypt(""), data);
        if (!ReportPolicy.isAllowed(context, AppConfig.getConfig(context))) return;
        AppInfo.report(decrypt(""), 67247477, bundle);
    }


    /**
     * Reads the last three delimited parts as seconds, minutes and hours. For example, parts 1,
     * 02, 03 give 3 + 2*60 + 1*3600 = 3723. A single part 45 gives 45, and null or empty input
     * gives 0.
     */
    public static int parseDurationSeconds(String duration) {
        int seconds = 0;
        if (TextUtils.isEmpty(duration )) return 0;
        try {
            String split[] = duration.split(decrypt(""));
            // The first pass, at i equal to split.length, matches no branch. After that, parts
            // before the last three match no branch either, so four parts 9, 1, 02, 03 also give
            // 3723.
            for (int i = split.length; i >= 0; i--) {
                if (i == split.length - 1) {
                    // The walk goes from the last part backward, so a bad earlier part keeps the
                    // later ones: parts x, 05, 10 give 10 + 300 = 310. A bad last part gives 0.
                    seconds = seconds + Integer.valueOf(split[i]);
                } else if (i == split.length - 2) {
                    seconds = seconds + Integer.valueOf(split[i]) * 60;
                } else if (i == split.length - 3) {
                    seconds = seconds + Integer.valueOf(split[i]) * 60 * 60;
                }
            }
        } catch (Throwable t) {
            // malformed part: keep the seconds summed so far
        }
        return seconds;
    }


    /**
     * firstCount is both the first reported field and the id removed from the pending list at the
     * end.
     */
    public static void logEventDetails(Context context, long firstCount, int imcount, String event, String code, String status, long secondCount, long thirdCount, int flag, String totalTime, int mode) {
        Bundle bundle = new Bundle();
        bundle.putString(decrypt(""), String.valueOf(firstCount));
        bundle.putString(decrypt(""), String.valueOf(imcount));
        bundle.putString(decrypt(""), decrypt(""));
        bundle.putString(decrypt(""), event);
        bundle.putString(decrypt(""), code);
        bundle.putString(decrypt(""), status);
        bundle.putLong(decrypt(""), secondCount);
        bundle.putInt(decrypt(""), mode);
        int totalTimeSeconds = parseDurationSeconds(totalTime);
        if (totalTimeSeconds > 0) {
            bundle.putString(decrypt(""), String.valueOf(totalTimeSeconds));
        }
        // thirdCount is reported only when imcount is not exactly 200.
        if(imcount != 200) {
            bundle.putLong(decrypt(""), thirdCount);
        }
        bundle.putString(decrypt(""), flag == 1 ? decrypt("") : decrypt(""));
        sendBundle(context, bundle);
        updateIdList(context, firstCount, false);
    }

    /**
     * Same fields as logEventDetails, without imcount and thirdCount, and it leaves the id list
     * unchanged.
     */
    public static void logWithMeta(Context context, long firstCount, String event, String code, long secondCount, int flag, String totalTime, int mode) {
        Bundle bundle = new Bundle();
        bundle.putString(decrypt(""), String.valueOf(firstCount));
        bundle.putString(decrypt(""), decrypt(""));
        bundle.putString(decrypt(""), event);
        bundle.putString(decrypt(""), code);
        bundle.putLong(decrypt(""), secondCount);
        bundle.putInt(decrypt(""), mode);
        int totalTimeSeconds = parseDurationSeconds(totalTime);
        if (totalTimeSeconds > 0) {
            bundle.putString(decrypt(""), String.valueOf(totalTimeSeconds));
        }
        bundle.putString(decrypt(""), flag == 1 ? decrypt("") : decrypt(""));
        sendBundle(context, bundle);
    }

    /**
     * Takes no Context, so neither the null check nor ReportPolicy runs before reporting. A null
     * or empty msg sends nothing.
     */
    public static void logMessage(String msg) {
        if(TextUtils.isEmpty(msg)) return;
        Bundle bundle = new Bundle();
        bundle.putString(decrypt(""), decrypt(""));
        bundle.putString(decrypt(""), msg);
        AppInfo.report(decrypt(""), 67247477, bundle);
    }

    /**
     * Sends through sendBundle and leaves the pending id list unchanged.
     */
    public static void logIdPair(Context context, long firstCount, String data, String code) {
        Bundle bundle = new Bundle();
        bundle.putString(decrypt(""), String.valueOf(firstCount));
        bundle.putString(decrypt(""), decrypt(""));
        bundle.putString(decrypt(""), data);
        bundle.putString(decrypt(""), code);
        sendBundle(context, bundle);
    }

    /**
     * Uses the same null and policy gate as sendBundle but reports under the other event code,
     * like logStrings and logTagged.
     */
    public static void logText(Context context, String data) {
        if (context == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putString(decrypt(""), decrypt(""));
        bundle.putString(decrypt(""), data);
        if (!ReportPolicy.isAllowed(context, AppConfig.getConfig(context))) return;
        AppInfo.report(decrypt(""), 67247477, bundle);
    }

}
