/*
 * Loads a JSON offer configuration from a bundled asset into a single shared ConfigLoader and
 * exposes the parsed Offer. The Holder's static initializer builds the only instance, whose
 * constructor calls load(), so the asset is read once when ConfigLoader is first used. load()
 * reads the stream with readStream(), passes the JSON to parseConfig(), and stores the result in
 * the config field. refresh() can run load() again later, replacing config.
 */
package app.accounts.ui.list;

import com.bramerel.edit.free.CameraApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub95ub95ubbe.ubb7ub9fubb8ubbeubbeubae_2;

import app.cache.broadcast.AssetHelper;
import app.display.hdr.device.StringDecryptor;

public final class ConfigLoader {
    
    public static final Companion companion = new Companion(null);
    /**
     * Reading this field triggers Holder's initialization, which builds the loader and runs load()
     * on the spot.
     */
    public static final ConfigLoader instance = Holder.INSTANCE.getInstance();
    
    /**
     * Stays null if the asset is missing or its content fails to parse.
     */
    public Offer config;

    public ConfigLoader() {
        load();
    }

    /**
     * Joins lines with no separators, because readLine drops line terminators. The reader uses the
     * platform default charset and is not closed here; load() closes the underlying stream.
     */
    public final String readStream(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String line;
        while ((line = br.readLine()) != null) {
            sb.append(line);
        }
        String content = sb.toString();
        return content;
    }

    public final void load() {
        try {
            // This runs before the asset is opened, so a failure here skips loading entirely.
            CameraApp.Companion.init();
            InputStream is = AssetHelper.INSTANCE.open(StringDecryptor.decode(""));
            // A null stream leaves config unchanged.
            if (is != null) {
                try {
                    String content = readStream(is);
                    // Any parse or JSON error is swallowed and leaves the previous config in
                    // place.
                    parseConfig(new JSONObject(content));
                } catch (Exception e) {
                    // Ignore
                } finally {
                    // An IOException from close reaches the outer catch and is rethrown unchecked.
                    // During static initialization it would surface as an initializer error.
                    is.close();
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static final ConfigLoader getInstance() {
        return instance;
    }

    public final Offer getConfig() {
        return config;
    }

    public final void refresh(String source) {
        if (!StringsKt.isBlank(source)
                && ubb7ub9fubb8ubbeubbeubae_2.பகபோே(source, StringDecryptor.decode(""), false, 2, null)) {
            // Reloads only for a non-blank source that passes the check against a decoded
            // constant. A blank source does nothing.
            load();
        }
    }

    public final void parseConfig(JSONObject root) {
        // With org.json, a missing key yields NaN from optDouble, 0 from optInt and "" from
        // optString, so absent fields never throw.
        float trialMinutes = (float) root.optDouble(StringDecryptor.decode(""));
        float originalPrice = (float) root.optDouble(StringDecryptor.decode(""));
        int warningMinutes = root.optInt(StringDecryptor.decode(""));
        int trialTimeHours = root.optInt(StringDecryptor.decode(""));
        String trialTimeStr = root.optString(StringDecryptor.decode(""));
        String discountDaysStr = root.optString(StringDecryptor.decode(""));
        String totalTrialStr = root.optString(StringDecryptor.decode(""));
        int vipDelayMinutes = root.optInt(StringDecryptor.decode(""));
        String linkStr = root.optString(StringDecryptor.decode(""));
        String features = root.optString(StringDecryptor.decode(""));
        // Arguments follow the Offer constructor order, and each parse replaces the whole object.
        this.config = new Offer(trialMinutes, originalPrice, warningMinutes, trialTimeHours, trialTimeStr, discountDaysStr, totalTrialStr, vipDelayMinutes, linkStr, features);
    }

    public ConfigLoader(DefaultConstructorMarker it) {
        this();
    }

    // Rethrows any throwable without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker it) {
            this();
        }

        public final ConfigLoader getInstance() {
            return ConfigLoader.getInstance();
        }
    }

    public static final class Holder {
        
        public static final Holder INSTANCE = new Holder();
        
        public static final ConfigLoader instance = new ConfigLoader(null);

        public final ConfigLoader getInstance() {
            return instance;
        }
    }
}
