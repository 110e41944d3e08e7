package core.base.common.util;

/** Whether the advertising id (OAID) can be asked for: the MSA SDK that gives it is in the app. */
public final class OaidSupport {
    private OaidSupport() {
    }

    public static boolean isSupported() {
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
