package app.common.core.base.face.agreement;

/** Whether the face features (and so their consent switch) are offered in this build. */
public final class FaceConfig {

    public static boolean enabled = false;

    private FaceConfig() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
