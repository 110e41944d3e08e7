package app.router.core.module.stats;

/**
 * Where the open editor session leads to after saving: the editors store the caller's "to where"
 * value here when they open.
 */
public final class EntryTracker {
    public static final Companion Companion = new Companion();
    public static int source;

    public static final class Companion {
        public void setSource(int value) {
            source = value;
        }

        /** The "toWhere" extra as a number; text that is not a number throws. */
        public int parse(String value) {
            return Integer.parseInt(value);
        }
    }
}
