/*
 * Holds process-wide cloud store settings: a shared scope whose dispatcher runs background work, a
 * marker instance, and a nested holder of four string keys. The keys are decoded once, when
 * ConfigKeys is first loaded, and each getter then returns the cached value.
 */
package app.store;

import core.common.Scope;
import core.common.Scopes;
import kotlinx.coroutines.CoroutineDispatcher;
import app.config3.NibbleCodec;

public final class CloudConfig {


    public static final ConstructorMarker marker = new ConstructorMarker((byte) 0);

    /**
     * Created during class initialisation, so every caller of getCloudPrefix and getDispatcher
     * shares this one scope.
     */
    public static final Scope cloudPrefix = Scopes.create(2, "cloud_");

    public static final Scope getCloudPrefix() {
        return cloudPrefix;
    }

    /** The cloud store's background work runs on the cloudPrefix threads. */
    public static CoroutineDispatcher getDispatcher() {
        return cloudPrefix.getDispatcher();
    }

    public static final class ConstructorMarker {
        public ConstructorMarker() {
        }

        /**
         * The byte argument is ignored; this overload only delegates to the no-argument
         * constructor.
         */
        public ConstructorMarker(byte unused) {
            this();
        }
    }

    public static final class ConfigKeys {
        public static final ConfigKeys INSTANCE = new ConfigKeys();

        public static final String keyOne;

        public static final String keyTwo;

        public static final String keyThree;

        public static final String keyFour;

        static {
            // Runs once per class loader; if decode throws, loading ConfigKeys fails with
            // ExceptionInInitializerError and no getter can be used.
            String decode = NibbleCodec.decode(new byte[]{});
            keyOne = decode;
            String decode2 = NibbleCodec.decode(new byte[]{});
            keyTwo = decode2;
            String decode3 = NibbleCodec.decode(new byte[]{});
            keyThree = decode3;
            String decode4 = NibbleCodec.decode(new byte[]{});
            keyFour = decode4;
        }

        public static String getKeyThree() {
            return keyThree;
        }

        public static String getKeyTwo() {
            return keyTwo;
        }

        public static String getKeyOne() {
            return keyOne;
        }

        public static String getKeyFour() {
            return keyFour;
        }
    }
}
