/*
 * Holds a fixed set of string keys and two integer modes as static state that the static
 * initializer fills in once, when the class first loads. KeyMapper translates in both directions
 * between EventType constants and those keys: toKey reads the matching getter, and fromKey
 * compares a string against each key in turn. Every mapping goes through the static getters, so
 * the values are only meaningful after class initialization has run. Callers reach the mapper
 * through the shared keyMapper instance.
 */
package app.cache.broadcast;

import app.display.hdr.device.StringDecryptor;

import app.store.StringUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigKeys {
    public static String charsetName;
    public static int defaultMode;
    public static String firstInstallTime;
    public static String key1;
    public static String key10;
    public static String key11;
    public static String key2;
    public static String key4;
    public static String key6;
    public static String key7;
    public static String key8;
    public static String key9;
    /**
     * Shared mapper instance created inside the static initializer, after the first round of key
     * assignments and before the second.
     */
    public static final KeyMapper keyMapper;
    /**
     * Set to 2 here and assigned 2 again in the static initializer; defaultMode is likewise
     * assigned 1 twice.
     */
    public static int altMode = 2;

    public static final String getKey1() {
        return key1;
    }

    public static final String getKey2() {
        return key2;
    }

    public static final String getCharsetName() {
        return charsetName;
    }

    public static final String getKey4() {
        return key4;
    }

    public static final String getFirstInstallTime() {
        return firstInstallTime;
    }

    public static final String getKey6() {
        return key6;
    }

    public static final String getKey7() {
        return key7;
    }

    public static final String getKey8() {
        return key8;
    }

    public static final String getKey9() {
        return key9;
    }

    public static final String getKey10() {
        return key10;
    }

    public static final String getKey11() {
        return key11;
    }

    public static final int getAltMode() {
        return altMode;
    }

    public static final int getDefaultMode() {
        return defaultMode;
    }

    static {
        // Each key is assigned twice in this block. The value that stays is the later one, built
        // from a decoded prefix followed by StringUtils.asText().
        defaultMode = 1;
        key1 = StringDecryptor.decode("");
        key2 = StringDecryptor.decode("");
        charsetName = StringDecryptor.decode("");
        key4 = StringDecryptor.decode("");
        firstInstallTime = StringDecryptor.decode("");
        key6 = StringDecryptor.decode("");
        key7 = StringDecryptor.decode("");
        key8 = StringDecryptor.decode("");
        key9 = StringDecryptor.decode("");
        key10 = StringDecryptor.decode("");
        key11 = StringDecryptor.decode("");
        keyMapper = new KeyMapper(null);
        defaultMode = 1;
        altMode = 2;
        // From here on, each of the eleven keys is rebuilt the same way: decode a string, then
        // append StringUtils.asText(). The TextCodec locals are read from DEFAULT_CODEC but are
        // not passed to anything.
        String decode = StringDecryptor.decode("");
        StringBuilder append = new StringBuilder(decode);
        StringUtils.TextCodec textCodec = StringUtils.DEFAULT_CODEC;
        key1 = append.append(StringUtils.asText()).toString();
        String decode2 = StringDecryptor.decode("");
        StringBuilder append2 = new StringBuilder(decode2);
        StringUtils.TextCodec textCodec2 = StringUtils.DEFAULT_CODEC;
        key2 = append2.append(StringUtils.asText()).toString();
        String decode3 = StringDecryptor.decode("");
        StringBuilder append3 = new StringBuilder(decode3);
        StringUtils.TextCodec textCodec3 = StringUtils.DEFAULT_CODEC;
        charsetName = append3.append(StringUtils.asText()).toString();
        String decode4 = StringDecryptor.decode("");
        StringBuilder append4 = new StringBuilder(decode4);
        StringUtils.TextCodec textCodec4 = StringUtils.DEFAULT_CODEC;
        key4 = append4.append(StringUtils.asText()).toString();
        String decode5 = StringDecryptor.decode("");
        StringBuilder append5 = new StringBuilder(decode5);
        StringUtils.TextCodec textCodec5 = StringUtils.DEFAULT_CODEC;
        firstInstallTime = append5.append(StringUtils.asText()).toString();
        String decode6 = StringDecryptor.decode("");
        StringBuilder append6 = new StringBuilder(decode6);
        StringUtils.TextCodec textCodec6 = StringUtils.DEFAULT_CODEC;
        key6 = append6.append(StringUtils.asText()).toString();
        String decode7 = StringDecryptor.decode("");
        StringBuilder append7 = new StringBuilder(decode7);
        StringUtils.TextCodec textCodec7 = StringUtils.DEFAULT_CODEC;
        key7 = append7.append(StringUtils.asText()).toString();
        String decode8 = StringDecryptor.decode("");
        StringBuilder append8 = new StringBuilder(decode8);
        StringUtils.TextCodec textCodec8 = StringUtils.DEFAULT_CODEC;
        key8 = append8.append(StringUtils.asText()).toString();
        String decode9 = StringDecryptor.decode("");
        StringBuilder append9 = new StringBuilder(decode9);
        StringUtils.TextCodec textCodec9 = StringUtils.DEFAULT_CODEC;
        key9 = append9.append(StringUtils.asText()).toString();
        String decode10 = StringDecryptor.decode("");
        StringBuilder append10 = new StringBuilder(decode10);
        StringUtils.TextCodec textCodec10 = StringUtils.DEFAULT_CODEC;
        key10 = append10.append(StringUtils.asText()).toString();
        String decode11 = StringDecryptor.decode("");
        StringBuilder append11 = new StringBuilder(decode11);
        StringUtils.TextCodec textCodec11 = StringUtils.DEFAULT_CODEC;
        key11 = append11.append(StringUtils.asText()).toString();
    }

    /**
     * Stateless view over the outer class's static fields; every method delegates to a ConfigKeys
     * getter.
     */
    public static final class KeyMapper {
        public KeyMapper() {
        }

        public final int getAltMode() {
            return ConfigKeys.getAltMode();
        }

        public final int getDefaultMode() {
            return ConfigKeys.getDefaultMode();
        }

        /**
         * A null eventType throws NullPointerException, as any Java switch on an enum does.
         * UNKNOWN, and any constant not listed, gives the empty string.
         */
        public final String toKey(EventType eventType) {
            switch (eventType) {
                case KEY1:
                    return ConfigKeys.getKey1();
                case KEY2:
                    return ConfigKeys.getKey2();
                case CHARSET_NAME:
                    return ConfigKeys.getCharsetName();
                case KEY4:
                    return ConfigKeys.getKey4();
                case FIRST_INSTALL_TIME:
                    return ConfigKeys.getFirstInstallTime();
                case KEY6:
                    return ConfigKeys.getKey6();
                case KEY7:
                    return ConfigKeys.getKey7();
                case KEY8:
                    return ConfigKeys.getKey8();
                case KEY9:
                    return ConfigKeys.getKey9();
                case KEY10:
                    return ConfigKeys.getKey10();
                case KEY11:
                    return ConfigKeys.getKey11();
                default:
                    return "";
            }
        }

        /**
         * Checks run in a fixed order from key1 to key11, and the first match wins. If two keys
         * held the same string, the earlier EventType would always be returned.
         * Intrinsics.areEqual accepts null on either side, so a null key matches only a key that
         * is itself null and otherwise yields UNKNOWN.
         */
        public final EventType fromKey(String key) {
            return Intrinsics.areEqual(key, ConfigKeys.getKey1()) ? EventType.KEY1 : Intrinsics.areEqual(key, ConfigKeys.getKey2()) ? EventType.KEY2 : Intrinsics.areEqual(key, ConfigKeys.getCharsetName()) ? EventType.CHARSET_NAME : Intrinsics.areEqual(key, ConfigKeys.getKey4()) ? EventType.KEY4 : Intrinsics.areEqual(key, ConfigKeys.getFirstInstallTime()) ? EventType.FIRST_INSTALL_TIME : Intrinsics.areEqual(key, ConfigKeys.getKey6()) ? EventType.KEY6 : Intrinsics.areEqual(key, ConfigKeys.getKey7()) ? EventType.KEY7 : Intrinsics.areEqual(key, ConfigKeys.getKey8()) ? EventType.KEY8 : Intrinsics.areEqual(key, ConfigKeys.getKey9()) ? EventType.KEY9 : Intrinsics.areEqual(key, ConfigKeys.getKey10()) ? EventType.KEY10 : Intrinsics.areEqual(key, ConfigKeys.getKey11()) ? EventType.KEY11 : EventType.UNKNOWN;
        }

        // The marker argument is ignored; it only distinguishes this constructor.
        public KeyMapper(DefaultConstructorMarker marker) {
            this();
        }
    }
}
