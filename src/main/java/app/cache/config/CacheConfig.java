/*
 * Declares the application's tunable limits, intervals and flags as static setting descriptors,
 * each holding a lookup key, a default and, for numeric kinds, an allowed range. Class loading
 * only builds the descriptors and reads no values. Each getValue call asks the ConfigSource
 * reached through DimenUtils.getInstance() for the current value, so a changed source is seen on
 * the next read. Numeric results are clamped to their range, UnitSetting converts to milliseconds
 * or seconds through its TimeUnit, and BooleanSetting stores its flag as an int. When no
 * DimenUtils instance or ConfigSource is available, every getter returns the descriptor's default.
 */
package app.cache.config;

import java.util.concurrent.TimeUnit;

import app.core.model.DimenUtils;

import app.display.hdr.device.StringDecoder;

public class CacheConfig {

    /**
     * These fields are public and not final, so code elsewhere could replace a descriptor; readers
     * should fetch the field each time rather than caching the object if they want such a
     * replacement to take effect.
     */
    public static UnitSetting limitSetting;

    public static UnitSetting bufferPolicy;

    public static UnitSetting syncPolicy;

    public static UnitSetting delayPolicy;

    public static UnitSetting flowLong;

    public static UnitSetting flowShort;

    public static UnitSetting bootLocal;

    public static UnitSetting bootPresets;

    public static UnitSetting bootProfile;

    public static UnitSetting bootUser;

    public static UnitSetting serVersion;

    public static UnitSetting serToTop;

    public static UnitSetting uploadProfile;

    public static UnitSetting uploadAd;

    /**
     * Plain int setting with no time unit: range 0 to 100, default 20.
     */
    public static IntSetting limitContent;

    public static UnitSetting uploadP2p;

    public static UnitSetting uploadSip;

    public static UnitSetting uploadIt;

    public static UnitSetting uploadUpdates;

    public static UnitSetting uploadBusy;

    public static UnitSetting uploadVip;

    public static UnitSetting pingLow;

    public static UnitSetting ackString;

    public static UnitSetting proxyQuery;

    public static UnitSetting pingLocal;

    /**
     * Int setting with a wide range, 100 to 1,000,000, default 10,000; a configured 50 reads back
     * as 100.
     */
    public static IntSetting limitPushTrim;

    /**
     * Flag settings; every flag built in the static block below defaults to true.
     */
    public static BooleanSetting limitHeads;

    public static BooleanSetting limitCookies;

    public static BooleanSetting limitLog;

    public static BooleanSetting fixedUpdate;

    public static BooleanSetting vipPlnUpdate;

    public static BooleanSetting fixedCookies;

    public static BooleanSetting vipCookies;

    public static BooleanSetting vipHeader;

    public static BooleanSetting fixedHeader;

    public static BooleanSetting vipSession;

    public static BooleanSetting fixedHash;

    public static BooleanSetting autoSwitchSmooth;

    public static BooleanSetting rusterBuffer;

    /**
     * Field initializers like this one run before the static block below, in source order, so
     * these four descriptors already exist when that block starts.
     */
    public static BooleanSetting recheckEnabled = new BooleanSetting(StringDecoder.decode(""), false);

    /**
     * Bounds are in days: 1 to 30, default 7, so seconds() returns 604,800 when nothing is
     * configured.
     */
    public static UnitSetting refreshInterval = new UnitSetting(StringDecoder.decode(""), 1L, 30L, 7L, TimeUnit.DAYS);

    public static UnitSetting shortRefreshInterval = new UnitSetting(StringDecoder.decode(""), 1L, 168L, 24L,
            TimeUnit.HOURS);

    public static UnitSetting randomDelaySeconds = new UnitSetting(StringDecoder.decode(""), 0L, 300L, 60L, TimeUnit.SECONDS);

    static {
        // Assigns the remaining descriptors; each constructor call passes min, max, default, unit
        // in that order, which differs from the field order inside the setting classes.
        StringDecoder.decode("");
        TimeUnit unit = TimeUnit.MINUTES;
        StringDecoder.decode("");
        // Range 1 to 336 hours, default 3; mills() then gives 10,800,000 and seconds() 10,800.
        limitSetting = new UnitSetting(StringDecoder.decode(""),
                1L, 336L, 3L, TimeUnit.HOURS);
        bufferPolicy = new UnitSetting(StringDecoder.decode(""),
                1L, 48L, 1L, TimeUnit.HOURS);
        syncPolicy = new UnitSetting(StringDecoder.decode(""),
                10L, 1440L, 10L, TimeUnit.MINUTES);
        delayPolicy = new UnitSetting(StringDecoder.decode(""),
                30L, 1440L, 30L, TimeUnit.MINUTES);
        // The only UnitSetting here whose minimum is 0, so a configured value of 0 minutes passes
        // the clamp unchanged.
        flowLong = new UnitSetting(StringDecoder.decode(""),
                0L, 20L, 3L, TimeUnit.MINUTES);
        flowShort = new UnitSetting(StringDecoder.decode(""),
                30L, 1440L, 30L, TimeUnit.MINUTES);
        bootLocal = new UnitSetting(StringDecoder.decode(""),
                60L, 1440L, 120L, TimeUnit.MINUTES);
        bootPresets = new UnitSetting(StringDecoder.decode(""),
                60L, 1440L, 120L, TimeUnit.MINUTES);
        bootProfile = new UnitSetting(StringDecoder.decode(""),
                1L, 60L, 5L, TimeUnit.SECONDS);
        bootUser = new UnitSetting(StringDecoder.decode(""),
                30L, 1440L, 120L, TimeUnit.MINUTES);
        serVersion = new UnitSetting(StringDecoder.decode(""),
                30L, 2880L, 120L, TimeUnit.MINUTES);
        serToTop = new UnitSetting(StringDecoder.decode(""),
                30L, 1440L, 30L, TimeUnit.MINUTES);
        uploadProfile = new UnitSetting(StringDecoder.decode(""),
                30L, 1440L, 60L, TimeUnit.MINUTES);
        uploadAd = new UnitSetting(StringDecoder.decode(""),
                30L, 1440L, 60L, TimeUnit.MINUTES);
        limitContent = new IntSetting(StringDecoder.decode(""), 0, 100, 20);
        StringDecoder.decode("");
        TimeUnit unit1 = TimeUnit.MINUTES;
        uploadP2p = new UnitSetting(StringDecoder.decode(""),
                30L, 1440L, 60L, TimeUnit.MINUTES);
        uploadSip = new UnitSetting(StringDecoder.decode(""),
                30L, 1440L, 60L, TimeUnit.MINUTES);
        uploadIt = new UnitSetting(StringDecoder.decode(""),
                30L, 1440L, 30L, TimeUnit.MINUTES);
        uploadUpdates = new UnitSetting(StringDecoder.decode(""),
                1L, 168L, 24L, TimeUnit.HOURS);
        uploadBusy = new UnitSetting(StringDecoder.decode(""),
                1L, 720L, 168L, TimeUnit.HOURS);
        // Unlike most interval settings this one is in seconds: 5 to 3600, with the default
        // sitting on the minimum.
        uploadVip = new UnitSetting(StringDecoder.decode(""),
                5L, 3600L, 5L, TimeUnit.SECONDS);
        pingLow = new UnitSetting(StringDecoder.decode(""),
                1L, 60L, 3L, TimeUnit.MINUTES);
        StringDecoder.decode("");
        StringDecoder.decode("");
        TimeUnit unit2 = TimeUnit.MINUTES;
        ackString = new UnitSetting(StringDecoder.decode(""),
                30L, 1440L, 30L, TimeUnit.MINUTES);
        proxyQuery = new UnitSetting(StringDecoder.decode(""),
                1L, 168L, 3L, TimeUnit.HOURS);
        pingLocal = new UnitSetting(StringDecoder.decode(""),
                1L, 168L, 24L, TimeUnit.HOURS);
        limitPushTrim = new IntSetting(StringDecoder.decode(""), 100,
                1000000, 10000);
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        TimeUnit unit3 = TimeUnit.MINUTES;
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        limitHeads = new BooleanSetting(StringDecoder.decode(""),
                true);
        limitCookies = new BooleanSetting(StringDecoder.decode(""),
                true);
        limitLog = new BooleanSetting(StringDecoder.decode(""),
                true);
        StringDecoder.decode("");
        fixedUpdate = new BooleanSetting(StringDecoder.decode(""),
                true);
        vipPlnUpdate = new BooleanSetting(StringDecoder.decode(""),
                true);
        fixedCookies = new BooleanSetting(StringDecoder.decode(""),
                true);
        vipCookies = new BooleanSetting(StringDecoder.decode(""),
                true);
        vipHeader = new BooleanSetting(StringDecoder.decode(""),
                true);
        fixedHeader = new BooleanSetting(StringDecoder.decode(""),
                true);
        vipSession = new BooleanSetting(StringDecoder.decode(""),
                true);
        fixedHash = new BooleanSetting(StringDecoder.decode(""),
                true);
        autoSwitchSmooth = new BooleanSetting(StringDecoder.decode(""),
                true);
        rusterBuffer = new BooleanSetting(StringDecoder.decode(""),
                true);
        StringDecoder.decode("");
    }

    /**
     * Descriptor for a bounded int value with no unit; it keeps only the key and bounds, never a
     * cached value.
     */
    public static class IntSetting {

        public final String key;


        public final int defaultValue;


        public final int minValue;


        public final int maxValue;


        /**
         * Argument order is min, max, default; the constructor does not check that the default
         * lies inside the range.
         */
        public IntSetting(String key, int minValue, int maxValue, int defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
            this.minValue = minValue;
            this.maxValue = maxValue;
        }


        /**
         * Value from the config source, or the default, clamped to [minValue, maxValue].
         */
        public int getValue() {

            int value = defaultValue;

            // Looked up afresh on every call, so the result tracks whatever source the DimenUtils
            // instance holds at that moment.
            DimenUtils EditRendererBean = DimenUtils.getInstance();

            if (null != EditRendererBean) {
                ConfigSource listener = EditRendererBean.getConfigSource();
                if (null != listener) {
                    // The default is passed to the source as the fallback argument for a missing
                    // key.
                    value = listener.getInt(key, defaultValue);
                }
            }

            // Clamp after lookup, so an out-of-range configured value is pulled to the nearest
            // bound: with range 0 to 100, a value of 150 returns 100 and -5 returns 0.
            if (value > maxValue) {
                value = maxValue;
            } else if (value < minValue) {
                value = minValue;
            }

            return value;
        }


    }

    /**
     * Descriptor for a bounded long amount measured in the given TimeUnit; the bounds and default
     * are all in that unit.
     */
    public static class UnitSetting {

        public final String key;


        public final long defaultValue;


        public final long minValue;


        public final long maxValue;


        /**
         * Used only by mills() and seconds() to convert the clamped amount.
         */
        public final TimeUnit unit;


        public UnitSetting(String key, long minValue, long maxValue, long defaultValue,
                           TimeUnit unit) {
            this.key = key;
            this.defaultValue = defaultValue;
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.unit = unit;
        }


        /**
         * Value in this setting's unit, from the config source or the default,
         * clamped to [minValue, maxValue].
         */
        public final long getValue() {

            // Same lookup and clamping as IntSetting.getValue, but reading a long through getLong.
            long value = defaultValue;

            DimenUtils EditRendererBean = DimenUtils.getInstance();

            if (null != EditRendererBean) {
                ConfigSource listener = EditRendererBean.getConfigSource();
                if (null != listener) {
                    value = listener.getLong(key, defaultValue);
                }
            }

            // The maximum is tested first; a value above the maximum never reaches the minimum
            // check.
            if (value > maxValue) {
                value = maxValue;
            } else if (value < minValue) {
                value = minValue;
            }

            return value;
        }


        /**
         * Each call performs a fresh getValue lookup, so mills() and seconds() called back to back
         * can reflect different source values if the source changes in between.
         */
        public long mills() {
            return unit.toMillis(getValue());
        }

        /**
         * For a unit of HOURS and a value of 3 this returns 10,800; for a unit of SECONDS it
         * returns the value unchanged.
         */
        public long seconds() {
            return unit.toSeconds(getValue());
        }
    }

    /**
     * Descriptor for an on/off flag; it has no range, so there is no clamping step.
     */
    public static class BooleanSetting {

        public final String key;


        public final boolean defaultValue;


        public BooleanSetting(String key, boolean defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }


        /**
         * Reads the flag as an int from the config source; any non-zero value is true.
         */
        public boolean getValue() {

            // Falls back to the default when no DimenUtils instance or no ConfigSource is
            // available.
            boolean value = defaultValue;

            DimenUtils EditRendererBean = DimenUtils.getInstance();

            if (null != EditRendererBean) {
                ConfigSource listener = EditRendererBean.getConfigSource();
                if (null != listener) {
                    // The default is encoded as 1 or 0 for the int lookup, and any non-zero result
                    // counts as true, so a stored 2 or -1 both read as true while only 0 reads as
                    // false.
                    value = listener.getInt(key, defaultValue ? 1 : 0) != 0;
                }
            }

            return value;
        }
    }



}
