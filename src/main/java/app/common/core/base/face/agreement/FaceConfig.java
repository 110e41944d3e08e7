package app.common.core.base.face.agreement;

import app.payment.config.RemoteConfig;

/** Whether the face features (and so their consent switch) are offered: the remote config's face switch. */
public final class FaceConfig {

    private FaceConfig() {
    }

    public static boolean isEnabled() {
        return RemoteConfig.isFaceSwapEnabled();
    }
}
