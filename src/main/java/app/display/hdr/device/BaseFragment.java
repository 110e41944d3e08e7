package app.display.hdr.device;

import app.channel.AppInfo;

/** Which paid features the user may use: those of VIP membership are allowed while it lasts. */
public final class BaseFragment {
    private BaseFragment() {
    }

    /** The paid features. */
    public enum CallbackWrapper {
        /** Saving results without the watermark. */
        PICKU
    }

    public static boolean isAllowed(CallbackWrapper feature) {
        return AppInfo.isVip();
    }
}
