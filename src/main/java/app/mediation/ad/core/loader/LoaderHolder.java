package app.mediation.ad.core.loader;

public interface LoaderHolder {
    /** The name of the reward the ad granted. */
    String getType();

    public static final boolean initialized = initialize();

    static boolean initialize() {
        // Touching the instance forces the nested singleton to initialize.
        Singleton instance = Singleton.INSTANCE;
        return true;
    }

    public static final class Singleton {
        public static final Singleton INSTANCE = new Singleton();
    }
}
