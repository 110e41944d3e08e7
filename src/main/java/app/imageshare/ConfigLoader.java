/*
 * Loads a promo configuration into one shared loader. loadConfig first reads CONFIG_FILE through
 * AssetHelper, and only reads the same name from the app's assets if that leaves config null.
 * Either source is joined into one string by readStream or readAsset, then passed to parse, which
 * maps JSON keys into an immutable PromoConfig held in the config field. Parse failures are
 * swallowed, so config stays null, or keeps an earlier value, until a source parses; callers of
 * getConfig must handle null.
 */
package app.imageshare;

import android.content.Context;

import com.bramerel.edit.free.CameraApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.cache.broadcast.AssetHelper;

import app.display.hdr.device.StringDecryptor;

public final class ConfigLoader {
    public static final String CONFIG_FILE;
    public static final Companion companion;
    /**
     * Taken from ConfigHolder, whose static initializer builds the single loader; getInstance and
     * Companion.getInstance both return this object.
     */
    public static final ConfigLoader INSTANCE = ConfigHolder.INSTANCE.getInstance();
    /**
     * Null until parse has run once; each later parse replaces it with a new PromoConfig.
     */
    public PromoConfig config;

    public static final class ConfigHolder {
        public static final ConfigHolder INSTANCE = new ConfigHolder();
        public static final ConfigLoader instance;

        static {
            instance = new ConfigLoader(null);
        }

        public final ConfigLoader getInstance() {
            return instance;
        }
    }

    /**
     * The constructor rejects null for each of the six strings, which is why hashCode can call
     * hashCode on every field without a null check.
     */
    public static final class PromoConfig {
        public final String extraFirst;
        public final String extraSecond;
        public final String first;
        public final String fourth;
        public final String second;
        public final String third;

        public PromoConfig(String first, String second, String third, String fourth, String extraFirst, String extraSecond) {
            Intrinsics.checkNotNullParameter(first, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(second, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(third, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(fourth, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(extraFirst, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(extraSecond, StringDecryptor.decrypt(""));
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
            this.extraFirst = extraFirst;
            this.extraSecond = extraSecond;
        }

        public final String getExtraFirst() {
            return this.extraFirst;
        }

        public final String getFourth() {
            return this.fourth;
        }

        /** The guide screen's button text. */
        public final String getMain_dialog_button() {
            // Returns the same field as getFourth, which parse fills from the second top-level
            // string key it reads.
            return this.fourth;
        }

        /** The guide screen's tip text. */
        public final String getTips() {
            // Returns the same field as getExtraFirst, which parse fills from the third top-level
            // string key it reads.
            return this.extraFirst;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PromoConfig)) {
                return false;
            }
            PromoConfig that = (PromoConfig) other;
            return Intrinsics.areEqual(this.first, that.first) && Intrinsics.areEqual(this.second, that.second) && Intrinsics.areEqual(this.third, that.third) && Intrinsics.areEqual(this.fourth, that.fourth) && Intrinsics.areEqual(this.extraFirst, that.extraFirst) && Intrinsics.areEqual(this.extraSecond, that.extraSecond);
        }

        @Override
        public int hashCode() {
            // Folds all six fields with the usual multiplier 31, in the same fields equals
            // compares, so equal configs hash alike; int overflow just wraps.
            return (((((((((this.first.hashCode() * 31) + this.second.hashCode()) * 31) + this.third.hashCode()) * 31) + this.fourth.hashCode()) * 31) + this.extraFirst.hashCode()) * 31) + this.extraSecond.hashCode();
        }

        @Override
        public String toString() {
            return StringDecryptor.decrypt("") + this.first + StringDecryptor.decrypt("") + this.second + StringDecryptor.decrypt("") + this.third + StringDecryptor.decrypt("") + this.fourth + StringDecryptor.decrypt("") + this.extraFirst + StringDecryptor.decrypt("") + this.extraSecond + ')';
        }
    }

    static {
        StringDecryptor.decrypt("");
        // One name serves both sources in loadConfig: the AssetHelper stream and the bundled asset
        // fallback.
        CONFIG_FILE = StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        companion = new Companion(null);
    }

    public ConfigLoader() {
    }

    public static final ConfigLoader getInstance() {
        return INSTANCE;
    }

    /**
     * optString yields an empty string for a missing key, so a sparse object still produces a
     * config rather than failing.
     */
    public final void parse(JSONObject obj) {
        String first = obj.optString(StringDecryptor.decrypt(""));
        JSONObject extra = obj.optJSONObject(StringDecryptor.decrypt(""));
        String second = obj.optString(StringDecryptor.decrypt(""));
        String third = obj.optString(StringDecryptor.decrypt(""));
        String fourth = obj.optString(StringDecryptor.decrypt(""));
        String extraFirst = "";
        String extraSecond = "";
        // Without the nested object, both nested slots stay empty strings.
        if (extra != null) {
            String firstValue = extra.optString(StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullExpressionValue(firstValue, StringDecryptor.decrypt(""));
            extraSecond = firstValue;
            String secondValue = extra.optString(StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullExpressionValue(secondValue, StringDecryptor.decrypt(""));
            extraFirst = secondValue;
        }
        Intrinsics.checkNotNullExpressionValue(first, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(second, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(third, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(fourth, StringDecryptor.decrypt(""));
        // Arguments are reordered against the local names. Example: if the top-level reads give A,
        // B, C, D and the nested reads give X, Y, the result is first=A, second=X, third=Y,
        // fourth=B, extraFirst=C, extraSecond=D.
        PromoConfig promoConfig = new PromoConfig(first, extraSecond, extraFirst, second, third, fourth);
        this.config = promoConfig;
    }

    /**
     * Appends lines with their terminators dropped, so a body read as {"a": and 1} becomes
     * {"a":1}. It decodes with the platform default charset and leaves closing the stream to the
     * caller.
     */
    public final String readStream(InputStream stream) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            stringBuilder.append(line);
        }
        String text = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(text, StringDecryptor.decrypt(""));
        return text;
    }

    public final PromoConfig getConfig() {
        return this.config;
    }

    /**
     * Try-with-resources closes the reader. On an IOException it logs the error and returns
     * whatever was read so far, possibly an empty string, which then fails JSON parsing inside
     * loadConfig's catch.
     */
    public final String readAsset(String str, Context context) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        StringBuilder sb = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(str)))) {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    sb.append(readLine);
                } else {
                    String text = sb.toString();
                    Intrinsics.checkNotNullExpressionValue(text, StringDecryptor.decrypt(""));
                    return text;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            String text = sb.toString();
            Intrinsics.checkNotNullExpressionValue(text, StringDecryptor.decrypt(""));
            return text;
        }
    }

    public final void loadConfig() {
        try {
            Context app = CameraApp.Companion.getAppContext();
            InputStream stream = AssetHelper.INSTANCE.open(CONFIG_FILE);
            // A null stream skips straight to the asset fallback.
            if (stream != null) {
                try {
                    String bodyContent = readStream(stream);
                    parse(new JSONObject(bodyContent));
                } catch (Exception exception) {
                    // An unreadable config falls back to the bundled asset below.
                } catch (Throwable th) {
                    // Errors that are not an Exception still close the stream before propagating.
                    stream.close();
                    throw th;
                }
                // Reached after success or a swallowed Exception, so the stream is closed on those
                // paths too.
                stream.close();
            }
            try {
                // Runs only when the first source set nothing; a config left by an earlier
                // loadConfig call also skips it.
                if (getConfig() == null) {
                    String assetContent = readAsset(CONFIG_FILE, app);
                    parse(new JSONObject(assetContent));
                }
            } catch (Exception e) {
                // The config stays unset when the bundled asset cannot be parsed.
            }
        } catch (Throwable undeclared) {
            // Anything escaping, such as an IOException from close, propagates as the same object
            // without wrapping.
            throw rethrow(undeclared);
        }
    }

    /**
     * The marker is ignored; ConfigHolder uses this constructor to build the singleton.
     */
    public ConfigLoader(DefaultConstructorMarker marker) {
        this();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast checks nothing and the original throwable
        // propagates; the RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }

        public final ConfigLoader getInstance() {
            return ConfigLoader.getInstance();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
