/* Stand-in for the registry of an SDK whose package name is escaped (in no file): only what CloudConfig and LimitChecker call. */
package ubaeuba9ub95ubcdub9fubbeubcdubb0.ubb7ubb7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubaaubb7ubbeubb0ubb8ubaa;

/** CloudConfig asks it to refresh and reload when the app's events name a new config; the stand-in holds no config. */
public final class AppRegistry {

    private static final AppRegistry INSTANCE = new AppRegistry();

    private AppRegistry() {
    }

    public static AppRegistry getInstance() {
        return INSTANCE;
    }

    public void refresh(int reason) {
    }

    public void reload() {
    }

    /** What the SDK has used so far, which LimitChecker compares with the configured limits; the stand-in has used nothing. */
    public static Usage limits() {
        return new Usage();
    }

    public static final class Usage {
        public int maxEntries() {
            return 0;
        }

        public int maxBytes() {
            return 0;
        }

        public int maxCount() {
            return 0;
        }

        public int maxSize() {
            return 0;
        }

        public int maxAge() {
            return 0;
        }
    }
}
