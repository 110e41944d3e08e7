/*
 * Decides whether a given rule id is allowed on the current device, using JSON rule sets read from
 * a bundled asset. The singleton's constructor caches the lowercase brand, the lowercase model and
 * the SDK level, then parses the asset into ruleSets when the stored enabled flag is 1; isAllowed
 * parses on demand if the list is still empty. Each rule set holds three optional lists: items
 * tested against installed packages, metas against brand and model, and infos against SDK level.
 * Each checker returns true for a null or empty list, otherwise only when some entry matches and
 * none excludes, and isAllowed needs all three to pass.
 */
package app.adblock.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.data.AdItem;
import app.cache.data.AdItemInfo;
import app.cache.data.AdMeta;
import app.cache.data.AdResponse;
import app.config3.AppInfo;
import app.config3.FileUtils;
import app.core.thread.config.PreferenceBase;
import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public class DeviceRuleManager extends PreferenceBase {

    public static final String TAG = StringDecryptor.decrypt("");

    /**
     * Preferences key whose int value must be 1 for init to parse the rules eagerly.
     */
    public static final String KEY_ENABLED = StringDecryptor.decrypt("");

    /**
     * This and the following KEY_ constants name JSON fields read by parseRuleSets; the checkers
     * treat a KEY_TYPE of 1 as a match entry and 2 as an exclusion.
     */
    public static final String KEY_ID = StringDecryptor.decrypt("");

    public static final String KEY_INFOS = StringDecryptor.decrypt("");

    public static final String KEY_VERSION = StringDecryptor.decrypt("");

    public static final String KEY_ITEMS = StringDecryptor.decrypt("");

    public static final String KEY_PACKAGES = StringDecryptor.decrypt("");

    public static final String KEY_METAS = StringDecryptor.decrypt("");

    public static final String KEY_BRAND = StringDecryptor.decrypt("");

    public static final String KEY_MODELS = StringDecryptor.decrypt("");

    /**
     * Asset file read by readConfig, first through FileUtils and then directly through the
     * AssetManager.
     */
    public static final String CONFIG_ASSET = StringDecryptor.decrypt("");

    public static final String KEY_TYPE = StringDecryptor.decrypt("");

    static {
        // Result is discarded.
        StringDecryptor.decrypt("");
    }

    /**
     * Created by getInstance; the constructor is public, so separate instances can still be built.
     */
    public static DeviceRuleManager instance;

    /**
     * Filled by parseRuleSets, which appends without clearing; isAllowed starts a parse only while
     * this list is empty.
     */
    public ArrayList<AdResponse> ruleSets = new ArrayList<AdResponse>();

    public Context context;

    public static DeviceRuleManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceRuleManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building an instance; the application context is kept rather than the
                // caller's.
                if (instance == null) {
                    instance = new DeviceRuleManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public DeviceRuleManager(Context context) {
        super(context, StringDecryptor.decrypt(""));
        this.context = context;
        // Because init runs here, brand, model and SDK level are cached, and rules parsed when
        // enabled, before getInstance returns.
        init();
    }

    public int sdkInt;
    public final int getSdkInt() {
        // Zero serves as the not-yet-read marker.
        if (sdkInt == 0) {
            sdkInt = Build.VERSION.SDK_INT;
        }
        return sdkInt;
    }

    public final String readStream(InputStream in) throws IOException {
        final StringBuilder sb = new StringBuilder();
        final BufferedReader r = new BufferedReader(new InputStreamReader(in));
        String line;
        // readLine strips line terminators and none are added back, so lines are joined directly;
        // JSON parses the same unless a string literal spanned lines.
        while ((line = r.readLine()) != null) {
            sb.append(line);
        }
        // Close failures are ignored so the text already read is still returned; a failure while
        // reading propagates to the caller.
        try {
            r.close();
        } catch (IOException ignored) {
        }
        try {
            in.close();
        } catch (IOException ignored) {
        }
        return sb.toString();
    }

    public final String readConfig(Context context) {
        String conf = null;
        try {
            conf = FileUtils.readAsset(context, CONFIG_ASSET);
        } catch (IllegalStateException e) {
            Log.v(TAG, StringDecryptor.decrypt(""));
        }
        // Reached when FileUtils threw IllegalStateException or gave null or empty text; if
        // opening the asset directly also fails, null is returned and parseRuleSets treats it as
        // no rules.
        if (TextUtils.isEmpty(conf)) {
            try {
                conf = readStream(context.getAssets().open(CONFIG_ASSET));
            } catch (IOException e) {
                // Ignore
            }
        }
        return conf;
    }

    // Type 1 marks a match, type 2 an exclusion.
    public final boolean checkInfos(ArrayList<AdItemInfo> infos) {
        if (infos != null && infos.size() > 0) {
            boolean type1 = false, type2 = false;
            for (int i = 0; i < infos.size(); i++) {
                String ver = infos.get(i).version;

                // An entry with no version matches any SDK level, whatever its type.
                if (TextUtils.isEmpty(ver)) {
                    type1 = true;
                    continue;
                }
                if (ver.contains(StringDecryptor.decrypt(""))) {
                    String[] vers = ver.split(StringDecryptor.decrypt(""));
                    // A range needs exactly two parts; entries with another count, or parts that
                    // are not integers, are skipped.
                    if (vers.length != 2) {
                        continue;
                    }
                    try {
                        int from = Integer.parseInt(vers[0]);
                        int to = Integer.parseInt(vers[1]);
                        // Ranges are inclusive and any type other than 2 counts as a match, e.g.
                        // parts 26 and 33 on SDK 30 with type 0 set type1.
                        if (from <= getSdkInt() && to >= getSdkInt()) {
                            if (infos.get(i).type == 2) {
                                type2 = true;
                            } else {
                                type1 = true;
                            }
                        }
                    } catch (Exception e) {
                        // Ignore
                    }
                } else {
                    try {
                        int sdk = Integer.parseInt(ver);
                        // A single version must equal the SDK level exactly, and here only type 1
                        // counts as a match; other types besides 2 are ignored.
                        if (sdk == getSdkInt()) {
                            if (infos.get(i).type == 2) {
                                type2 = true;
                            } else if (infos.get(i).type == 1) {
                                type1 = true;
                            }
                        }
                    } catch (Exception e) {
                        // Ignore
                    }
                }
            }
            // On SDK 30, entries 26..33 type 1 and exact 30 type 2 set both flags, so false is
            // returned; one exclusion outweighs any number of matches.
            return type1 && !type2;
        }
        return true;
    }

    public final boolean checkItems(ArrayList<AdItem> items) {
        if (items != null && items.size() > 0) {
            boolean type1 = false, type2 = false;
            for (int i = 0; i < items.size(); i++) {
                ArrayList<String> pkgs = items.get(i).packages;
                // A type 1 item matches when any listed package is installed, or unconditionally
                // when it lists none; type 2 items exclude under the same test, and other types
                // are ignored.
                if (items.get(i).type == 1) {
                    if (pkgs != null && !pkgs.isEmpty()) {
                        for (int j = 0; j < pkgs.size(); j++) {
                            if (AppInfo.isPackageInstalled(context, pkgs.get(j))) {
                                type1 = true;
                            }
                        }
                    } else {
                        type1 = true;
                    }
                }
                if (items.get(i).type == 2) {
                    if (pkgs != null && !pkgs.isEmpty()) {
                        for (int j = 0; j < pkgs.size(); j++) {
                            if (AppInfo.isPackageInstalled(context, pkgs.get(j))) {
                                type2 = true;
                            }
                        }
                    } else {
                        type2 = true;
                    }
                }
            }
            // Items {type 1, packages p} and {type 2, packages q} give true only if p is installed
            // and q is not.
            return type1 && !type2;
        }
        return true;
    }

    public String loadConfig() {
        return readConfig(context);
    }

    /**
     * Appends to ruleSets and returns that same list, also on empty or unparseable input.
     */
    public final ArrayList<AdResponse> parseRuleSets() {
        String json = loadConfig();
        if (TextUtils.isEmpty(json)) {
            return ruleSets;
        }
        try {
            JSONArray response = new JSONArray(json);
            if (response.length() == 0) {
                return ruleSets;
            }
            for (int i = 0; i < response.length(); i++) {
                AdResponse adResponse = new AdResponse();
                JSONObject config = response.getJSONObject(i);
                // A missing id becomes empty, and isAllowed never matches an empty id.
                String id = "";
                if (config.has(KEY_ID)) {
                    id = config.getString(KEY_ID);
                }
                adResponse.id = id;
                if (config.has(KEY_INFOS)) {
                    JSONArray infoArray = config.getJSONArray(KEY_INFOS);
                    ArrayList<AdItemInfo> infos = new ArrayList<AdItemInfo>();

                    for (int j = 0; j < infoArray.length(); j++) {
                        JSONObject infoObject = infoArray.getJSONObject(j);

                        AdItemInfo adItemInfo = new AdItemInfo();

                        if (infoObject.has(KEY_TYPE)) {
                            adItemInfo.type = infoObject.getInt(KEY_TYPE);
                        }

                        if (infoObject.has(KEY_VERSION)) {
                            adItemInfo.version = infoObject.getString(KEY_VERSION);
                        }

                        infos.add(adItemInfo);
                    }

                    adResponse.infos.addAll(infos);
                }
                if (config.has(KEY_ITEMS)) {
                    JSONArray itemArray = config.getJSONArray(KEY_ITEMS);
                    ArrayList<AdItem> items = new ArrayList<AdItem>();

                    for (int j = 0; j < itemArray.length(); j++) {
                        JSONObject itemObject = itemArray.getJSONObject(j);

                        AdItem adItem = new AdItem();

                        if (itemObject.has(KEY_TYPE)) {
                            adItem.type = itemObject.getInt(KEY_TYPE);
                        }

                        if (itemObject.has(KEY_PACKAGES)) {
                            JSONArray pkgObjects = itemObject.getJSONArray(KEY_PACKAGES);
                            for (int k = 0; k < pkgObjects.length(); k++) {
                                adItem.packages.add(pkgObjects.getString(k));
                            }
                        }

                        items.add(adItem);
                    }

                    adResponse.items.addAll(items);
                }

                if (config.has(KEY_METAS)) {
                    JSONArray metaArray =  config.getJSONArray(KEY_METAS);
                    ArrayList<AdMeta> metas = new ArrayList<AdMeta>();

                    for (int j = 0; j < metaArray.length(); j++) {
                        JSONObject metaObject = metaArray.getJSONObject(j);

                        AdMeta adMeta = new AdMeta();

                        if (metaObject.has(KEY_TYPE)) {
                            adMeta.type = metaObject.getInt(KEY_TYPE);
                        }

                        if (metaObject.has(KEY_BRAND)) {
                            String brand = metaObject.getString(KEY_BRAND);
                            // Brand and models are lowercased so they compare equal with the
                            // lowercased getBrand and getModel values.
                            brand = brand.toLowerCase();
                            adMeta.brand = brand;
                        }

                        if (metaObject.has(KEY_MODELS)) {
                            JSONArray modelObjects = metaObject.getJSONArray(KEY_MODELS);
                            for (int k = 0; k < modelObjects.length(); k++) {
                                String model = modelObjects.getString(k);
                                adMeta.models.add(model.toLowerCase());
                            }
                        }

                        metas.add(adMeta);
                    }
                    adResponse.metas.addAll(metas);
                }

                // A rule set is added only after all its lists parse; a JSONException abandons the
                // current entry and all later ones, while earlier entries stay in ruleSets.
                ruleSets.add(adResponse);
            }
        } catch (JSONException e) {
            // Ignore
        }
        return ruleSets;
    }

    public final boolean checkMetas(ArrayList<AdMeta> metas) {
        if (metas != null && metas.size() > 0) {
            boolean type1 = false, type2 = false;

            for (int i = 0; i < metas.size(); i++) {

                // Entries whose brand differs from the device brand are skipped without setting
                // either flag.
                if (!TextUtils.isEmpty(metas.get(i).brand)) {
                    if (TextUtils.equals(getBrand(), metas.get(i).brand)) {
                        ArrayList<String> models = metas.get(i).models;
                        if (models != null && !models.isEmpty()) {
                            if (metas.get(i).type == 1) {
                                for (int j = 0; j < models.size(); j++) {
                                    // With a model list, the device model must appear in it; such
                                    // entries do not end the loop.
                                    if (TextUtils.equals(models.get(j), getModel())) {
                                        type1 = true;
                                    }
                                }
                            }
                            if (metas.get(i).type == 2) {
                                for (int j = 0; j < models.size(); j++) {
                                    if (TextUtils.equals(models.get(j), getModel())) {
                                        type2 = true;
                                    }
                                }
                            }
                        } else {
                            // A matching brand with no models covers all its models and ends the
                            // loop, so later entries are not examined.
                            if (metas.get(i).type == 1) {
                                type1 = true;
                            } else if (metas.get(i).type == 2) {
                                type2 = true;
                            }
                            break;
                        }
                    }
                } else {
                    // An entry with no brand applies to every device: its type sets the flag and
                    // the loop stops here as well.
                    if (metas.get(i).type == 1) {
                        type1 = true;
                    } else if (metas.get(i).type == 2) {
                        type2 = true;
                    }
                    break;
                }
            }

            // Entries {brand x, type 2, no models} then {no brand, type 1}: on an x device the
            // first sets type2 and breaks, giving false; on any other brand the second sets type1,
            // giving true.
            return type1 && !type2;
        }
        return true;
    }

    public String brand;
    public final String getBrand() {
        // The lowercased value is cached; an empty Build.BRAND leaves it empty, so it is read
        // again on the next call.
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND;
            if (!TextUtils.isEmpty(brand)) {
                brand = brand.toLowerCase();
            }
        }
        return brand;
    }

    public String model;
    public final String getModel() {
        // Same lazy caching as getBrand, applied to Build.MODEL.
        if (TextUtils.isEmpty(model)) {
            model = Build.MODEL;
            if (!TextUtils.isEmpty(model)) {
                model = model.toLowerCase();
            }
        }
        return model;
    }

    public boolean isEnabled() {
        // An unset preference means disabled; this only controls the eager parse in init, since
        // isAllowed parses on demand.
        return getInt(KEY_ENABLED, 0) == 1;
    }

    public final void init() {
        getBrand();
        getModel();
        getSdkInt();

        if (isEnabled()) {
            parseRuleSets();
        }
    }

    public boolean isAllowed(String id) {
        try {
            // Retries the parse when nothing is loaded, which covers the disabled case and an
            // earlier missing or empty asset.
            if (ruleSets == null || ruleSets.size() <= 0) {
                parseRuleSets();
            }
            if (ruleSets == null || ruleSets.size() <= 0) {
                // With no rules at all, every id is allowed.
                return true;
            }

            for (int i = 0; i < ruleSets.size(); i++) {
                AdResponse adResponse = ruleSets.get(i);
                // Only the first rule set with this id decides; later sets with the same id are
                // never checked.
                if (adResponse != null && !TextUtils.isEmpty(adResponse.id) && TextUtils.equals(adResponse.id, id)) {
                    if (adResponse != null) {
                        // An empty list passes its part, e.g. a set with only infos covering SDK
                        // 21..34 allows the id on SDK 30 whatever the packages or device.
                        return (adResponse.items.isEmpty() || checkItems(adResponse.items))
                                && (adResponse.metas.isEmpty() || checkMetas(adResponse.metas))
                                && (adResponse.infos.isEmpty() || checkInfos(adResponse.infos));
                    }
                }
            }
        } catch (Exception e) {
            // Ignore
        }
        // Reached when no rule set has this id or any check throws; both count as allowed.
        return true;
    }
}
