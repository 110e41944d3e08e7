package app.common.core.shared;

/**
 * Which flavour of the app this build is; camera features that differ by flavour ask here.
 */
public final class DeviceSupport {

    public enum Channel {
        QINGHOU
    }

    /** The flavour of this build; null for the plain app, which is none of the named ones. */
    public static Channel current = null;

    private DeviceSupport() {
    }

    public static boolean isSupported(Channel channel) {
        return channel == current;
    }
}
