package app.ad.flow.nativead;

/**
 * Whether native ads may show: switched off while the session has VIP rights, back on when the
 * session is cleared.
 */
public final class Selector {
    private Selector() {
    }

    public static final class NativeAdViewSelector {
        private static volatile boolean enabled = true;

        private NativeAdViewSelector() {
        }

        public static void setEnabled(boolean value) {
            enabled = value;
        }
    }
}
