package base.feature.common.core.view.module.store;

/**
 * Whether the home screen's modules were checked since the app started.
 */
public final class ObjectStore {
    private static volatile boolean checked;

    private ObjectStore() {
    }

    public static void check() {
        checked = true;
    }
}
