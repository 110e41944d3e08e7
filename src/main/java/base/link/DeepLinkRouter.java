package base.link;

/**
 * Whether in-app links can be opened: they can once the home screen has started.
 */
public final class DeepLinkRouter {
    private static volatile boolean started;

    private DeepLinkRouter() {
    }

    public static void start() {
        started = true;
    }
}
