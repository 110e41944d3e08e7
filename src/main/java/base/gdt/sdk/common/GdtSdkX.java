package base.gdt.sdk.common;

/**
 * Setup of the app's GDT (Tencent ads) extension, run once from the app's init.
 */
public final class GdtSdkX {

    private static volatile boolean initialized;

    private GdtSdkX() {
    }

    public static void init() {
        initialized = true;
    }
}
