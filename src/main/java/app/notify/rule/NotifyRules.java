/*
 * Loads a notification rule set from a bundled JSON asset when constructed and exposes it as a
 * NotifyConfig. load reads the asset text, and parseConfig builds the global settings plus two
 * rule lists. parseRules turns each array entry into a SecondaryRule through parseRule, which
 * converts day, network and trigger strings into integer codes with parseDay, parseNetwork and
 * parseTrigger. The only shared state is the config field, which stays null if the asset is
 * missing or its JSON cannot be parsed, and which each successful parseConfig call replaces whole.
 */
package app.notify.rule;

import com.bramerel.edit.free.CameraApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import app.cache.broadcast.AssetHelper;

public final class NotifyRules {
    /**
     * Null until parseConfig succeeds; because it is public, callers can also replace it directly.
     */
    public NotifyConfig config;

    public NotifyRules() {
        // Parsing happens eagerly here, so a new instance already holds the config or null, and a
        // failure while closing the asset surfaces from the constructor as an unchecked throw.
        load();
    }

    // Maps a trigger name or its numeric code (1-5) to the trigger type; -1 if unknown.
    public final int parseTrigger(String trigger) {
        // Hash codes only narrow the candidates, and each branch still confirms with equals, so a
        // different string sharing a hash returns -1. Numeric codes are checked first, and any
        // other hash falls through to the named triggers.
        switch (trigger.hashCode()) {
            case 49:
                return trigger.equals("1")?1:-1;
            case 50:
                return trigger.equals("2")?2:-1;
            case 51:
                return trigger.equals("3")?3:-1;
            case 52:
                return trigger.equals("4")?4:-1;
            case 53:
                return trigger.equals("5")?5:-1;
            default:
                // Names must already be lowercase: parseRule lowercases them, but a direct call
                // with "System" returns -1.
                switch (trigger.hashCode()) {
                    case -887328209:
                        return trigger.equals("system")?1:-1;
                    case -697920873:
                        return trigger.equals("schedule")?2:-1;
                    case -122625248:
                        return trigger.equals("4g-wifi-picture")?4:-1;
                    case 1899561455:
                        return trigger.equals("4g-wifi")?3:-1;
                    case 1952971193:
                        return trigger.equals("4g-wifi-portrait")?5:-1;
                    default:
                        return -1;
                }
        }
    }

    /**
     * Builds one SecondaryRule per JSON object in the array, tagging each with the given type.
     * Entries that are not objects, and rules that parseRule rejects by returning null, are
     * skipped, so the result can be shorter than the array; an empty array yields an empty list.
     */
    public final List<SecondaryRule> parseRules(JSONArray array, int type) {
        int length;
        int i = 0;
        List rules = new ArrayList<>();
        try {

            length = array.length();
            if (length > 0) {
                do {
                    int j = i + 1;
                    JSONObject json = array.optJSONObject(i);
                    if (json != null) {
                        SecondaryRule rule = parseRule(json, type);
                        if (rule != null) {
                            rules.add(rule);
                        }
                    }
                    // Checking the next index after processing the current one visits 0..length-1
                    // in order, like a plain for loop.
                    if (j >= length) {
                        break;
                    }
                    i = j;
                } while(true);
            }
        } catch (Exception e) {}
        // The empty catch above ends the walk on any exception but keeps the rules gathered so
        // far.
        return rules;
    }

    public final void parseConfig(JSONObject json) {
        GlobalConfig global;
        int i;
        // optInt yields 0 when the key is absent or not numeric, so only an explicit 1 enables the
        // config.
        boolean enable = json.optInt("enable") == 1;
        JSONObject globalJson = json.optJSONObject("global");
        // A missing global block leaves global null rather than an empty GlobalConfig.
        if (globalJson == null) {
            global = null;
        } else {
            List days = new ArrayList<>();
            JSONArray daysJson = globalJson.optJSONArray("day");
            if (daysJson != null) {
                int length = daysJson.length();
                if (length > 0) {
                    i = 0;
                    do {
                        int next = i + 1;
                        // Each entry is read with optInt, so a non-numeric day is stored as 0
                        // instead of being skipped.
                        days.add(daysJson.optInt(i));
                        if (next >= length) {
                            break;
                        }
                        i = next;
                    } while(true);
                }
            }
            int continued = globalJson.optInt("continued");
            int limit = globalJson.optInt("limit");
            // A missing or non-positive limit becomes 99 (limit 0 or -3 both yield 99), while
            // continued and interval keep 0 as their default.
            if (limit <= 0) limit = 99;
            int interval = globalJson.optInt("interval");
            List notifys = new ArrayList<>();
            JSONArray notifysJson = globalJson.optJSONArray("notify");
            if (notifysJson != null) {
                int length = notifysJson.length();
                if (length > 0) {
                    i = 0;
                    do {
                        int j = i + 1;
                        JSONObject json1 = notifysJson.optJSONObject(i);
                        // A non-object entry still adds a NotifyItem, with null title and desc;
                        // the description comes from the "des" key.
                        notifys.add(new NotifyItem((json1 == null)?null:json1.optString("title"), (json1 == null)?null:json1.optString("des")));
                        if (j >= length) {
                            break;
                        }
                        i = j;
                    } while(true);
                }
            }
            GlobalConfig config = new GlobalConfig(days, continued, limit, interval, notifys);
            global = config;
        }
        List rules1 = null;
        JSONArray rulesJson = json.optJSONArray("picture");
        // Picture rules are tagged type 2 and operate rules type 1; an absent array leaves that
        // list null, not empty.
        List pics = (rulesJson == null)?null:parseRules(rulesJson, 2);
        JSONArray rulesJson1 = json.optJSONArray("operate");
        if (rulesJson1 != null) {
            rules1 = parseRules(rulesJson1, 1);
        }
        // Assigned only after every part is built, so an exception earlier in this method leaves
        // the previous config untouched.
        this.config = new NotifyConfig(enable, global, pics, rules1);
    }

    /**
     * Builds one rule from a JSON object, converting each list field entry by entry; missing
     * arrays give empty lists, not null. Any exception while parsing discards the whole rule by
     * returning null, which parseRules then drops.
     */
    public final SecondaryRule parseRule(JSONObject json, int type) {
        int i, length;
        try {
            List days = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            calendar.get(Calendar.DAY_OF_WEEK);
            JSONArray daysJson = json.optJSONArray("day");
            if (daysJson != null) {
                length = daysJson.length();
                if (length > 0) {
                    i = 0;
                    do {
                        int next = i + 1;
                        // Day names are lowercased with Locale.ROOT before lookup so matching does
                        // not depend on the device language, and unrecognised days are kept as -1
                        // rather than removed.
                        String str = daysJson.optString(i);
                        if (str == null) {
                            str = "";
                        } else {
                            str = str.toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                        }
                        days.add(parseDay(str));
                        if (next >= length) {
                            break;
                        }
                        i = next;
                    } while(true);
                }
            }
            List periods = new ArrayList<>();
            JSONArray periodsJson = json.optJSONArray("period");
            if (periodsJson != null) {
                length = periodsJson.length();
                if (length > 0) {
                    i = 0;
                    do {
                        int next = i + 1;
                        // Each period is itself an array of strings, stored as a nested list;
                        // entries that are not arrays are skipped.
                        JSONArray periodJson = periodsJson.optJSONArray(i);
                        if (periodJson != null) {
                            List scopes = new ArrayList<>();
                            int scopeLength = periodJson.length();
                            if (scopeLength > 0) {
                                int k = 0;
                                do {
                                    int nextScope = k + 1;
                                    String str = periodJson.optString(k);
                                    if (str == null) {
                                        str = "";
                                    }
                                    scopes.add(str);
                                    if (nextScope >= scopeLength) {
                                        break;
                                    }
                                    k = nextScope;
                                } while(true);
                            }
                            periods.add(scopes);
                        }
                        if (next >= length) {
                            break;
                        }
                        i = next;
                    } while(true);
                }
            }
            List times = new ArrayList<>();
            JSONArray timesJson = json.optJSONArray("time");
            if (timesJson != null) {
                length = timesJson.length();
                if (length > 0) {
                    i = 0;
                    do {
                        int next = i + 1;
                        // Times are kept as raw strings, with no parsing or validation.
                        String str = timesJson.optString(i);
                        if (str != null) {
                            times.add(str);
                        }
                        if (next >= length) {
                            break;
                        }
                        i = next;
                    } while(true);
                }
            }
            List networks = new ArrayList<>();
            JSONArray networksJson = json.optJSONArray("network");
            if (networksJson != null) {
                length = networksJson.length();
                if (length > 0) {
                    i = 0;
                    do {
                        int next = i + 1;
                        String str = networksJson.optString(i);
                        if (str == null) {
                            str = "";
                        } else {
                            str = str.toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                        }
                        // Unknown network names are stored as -1, so this list has one entry per
                        // element of the JSON array.
                        networks.add(parseNetwork(str));
                        if (next >= length) {
                            break;
                        }
                        i = next;
                    } while(true);
                }
            }
            List triggers = new ArrayList<>();
            JSONArray triggersJson = json.optJSONArray("trigger");
            if (triggersJson != null) {
                length = triggersJson.length();
                if (length > 0) {
                    i = 0;
                    do {
                        int next = i + 1;
                        String str = triggersJson.optString(i);
                        if (str == null) {
                            str = "";
                        } else {
                            str = str.toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                        }
                        // Lowercasing here is what lets parseTrigger match a value such as
                        // "SYSTEM"; unknown values are stored as -1.
                        triggers.add(parseTrigger(str));
                        if (next >= length) {
                            break;
                        }
                        i = next;
                    } while(true);
                }
            }
            List notifys = new ArrayList<>();
            JSONArray notifysJson = json.optJSONArray("notify");
            if (notifysJson != null) {
                length = notifysJson.length();
                if (length > 0) {
                    i = 0;
                    do {
                        int next = i + 1;
                        JSONObject json1 = notifysJson.optJSONObject(i);
                        notifys.add(new NotifyItem((json1 == null)?null:json1.optString("title"), (json1 == null)?null:json1.optString("des")));
                        if (next >= length) {
                            break;
                        }
                        i = next;
                    } while(true);
                }
            }
            // link and pic are read with optString, so a missing key gives an empty string rather
            // than null.
            SecondaryRule rule = new SecondaryRule(type, days, periods, times, networks, triggers, json.optString("link"), json.optString("pic"), notifys);
            return rule;
        }
        catch(Exception ignored) {
            return null;
        }
    }

    /**
     * Reads the rule asset and passes it to parseConfig; a missing asset or unparsable content
     * quietly leaves config unchanged.
     */
    public final void load() {
        try {
            CameraApp.Companion.getInstance();
            InputStream is = AssetHelper.instance.open("new_photo_notify_rule.json");
            if (is == null) return;
            try {
                String content = readStream(is);
                JSONObject obj = new JSONObject(content);
                parseConfig(obj);
            } catch (Exception e) {
                // unreadable or malformed rules leave the config unset
            } finally {
                // The stream is closed even when parsing fails; an IOException from close is the
                // case the outer catch rethrows.
                is.close();
            }
        } catch (IOException e) {
            // failures while closing the stream propagate unchecked
            throw sneakyThrow(e);
        }
    }

    /**
     * May return null when loading or parsing failed.
     */
    public final NotifyConfig getConfig() {
        return this.config;
    }

    // Maps a day name or index (1 = Monday ... 7 = Sunday) to a Calendar day-of-week value; -1 if unknown.
    public final int parseDay(String day) {
        // As in parseTrigger, hashCode only picks the branch and equals confirms it. Input must be
        // lowercase, and results follow Calendar numbering, where Sunday is 1 and Saturday is 7.
        switch (day.hashCode()) {
            case -2114201671:
                return day.equals("saturday")?7:-1;
            case -1266285217:
                return day.equals("friday")?6:-1;
            case -1068502768:
                return day.equals("monday")?2:-1;
            case -977343923:
                return day.equals("tuesday")?3:-1;
            case -891186736:
                return day.equals("sunday")?1:-1;
            case 101661:
                return day.equals("fri")?6:-1;
            case 108300:
                return day.equals("mon")?2:-1;
            case 113638:
                return day.equals("sat")?7:-1;
            case 114252:
                return day.equals("sun")?1:-1;
            case 114817:
                return day.equals("thu")?5:-1;
            case 115204:
                return day.equals("tue")?3:-1;
            case 117590:
                return day.equals("wed")?4:-1;
            case 1393530710:
                return day.equals("wednesday")?4:-1;
            case 1572055514:
                return day.equals("thursday")?5:-1;
            // Numeric days start at Monday, so each index maps one higher: "1" gives 2
            // (Calendar.MONDAY), and "7" wraps to 1 (Calendar.SUNDAY).
            case 49:
                if (day.equals("1")) return 2;
                else return -1;
            case 50:
                if (day.equals("2")) {
                    return 3;
                }
                else {
                    return -1;
                }
            case 51:
                if (day.equals("3")) return 4;
                else return -1;
            case 52:
                if (day.equals("4")) {
                    return 5;
                }
                else {
                    return -1;
                }
            case 53:
                if (day.equals("5")) return 6;
                else return -1;
            case 54:
                if (day.equals("6")) {
                    return 7;
                }
                else {
                    return -1;
                }
            case 55:
                if (day.equals("7")) return 1;
                else return -1;
            default:
                return -1;
        }
    }

    // Maps a network name or code to 1 (mobile) or 2 (wifi); -1 if unknown.
    public final int parseNetwork(String network) {
        // Numeric codes run opposite to the results: "1" gives 2 (wifi) and "2" gives 1 (mobile),
        // while "4g" and "mobile" also give 1.
        switch (network.hashCode()) {
            case 49:
                return network.equals("1") ? 2 : -1;
            case 1715:
                return network.equals("4g") ? 1 : -1;
            case 50:
                return network.equals("2") ? 1 : -1;
            case 3649301:
                return network.equals("wifi") ? 2 : -1;
            case -1068855134:
                return network.equals("mobile") ? 1 : -1;
            default:
                return -1;
        }
    }

    /**
     * Joins every line with its line breaks removed, which leaves JSON valid because breaks can
     * only be whitespace between tokens. The reader uses the platform default charset and does not
     * close the stream; load closes it.
     */
    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder sB = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            sB.append(line);
        }
        String result = sB.toString();
        Intrinsics.checkNotNullExpressionValue(result, "sb.toString()");
        return result;
    }

    /**
     * Rethrows any Throwable without declaring it, because T is inferred as an unchecked type at
     * the call site. The RuntimeException return type lets callers write throw sneakyThrow(e), so
     * the path visibly ends.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
