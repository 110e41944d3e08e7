package app.camera.studio.cutout.ad.config;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the remote ad configuration of the cutout page (its server is not served): the
 * paid templates shown with a reward; none unless set.
 */
public final class AdRemoteConfig {
    private static final Subtitle subtitle = new Subtitle();

    private AdRemoteConfig() {
    }

    public static Subtitle getSubtitle() {
        return subtitle;
    }

    public static final class Subtitle {
        public final Set<String> payTemplates = new HashSet<>();

        public boolean showPayTemplate(String key) {
            return payTemplates.contains(key);
        }
    }
}
