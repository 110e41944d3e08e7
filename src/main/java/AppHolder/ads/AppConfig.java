package AppHolder.ads;

import android.content.Context;

/**
 * Install attribution. No attribution SDK is served here, so every install reads as organic.
 */
public final class AppConfig {
    private AppConfig() {
    }

    public static final class PortraitDao {
        private PortraitDao() {
        }

        /** Where the install came from. */
        public enum AdConfig2 {
            ORGANIC,
            OTHER,
            PAID;

            public static final Companion Companion = new Companion();

            public static final class Companion {
                private Companion() {
                }

                public AdConfig2 getConfig(Context context) {
                    return ORGANIC;
                }
            }
        }
    }
}
