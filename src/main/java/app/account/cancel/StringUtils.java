package app.account.cancel;

/** Whether the app runs in free mode, where paid items need no unlock; off unless turned on. */
public final class StringUtils {
    public static boolean freeMode;

    private StringUtils() {
    }

    public static boolean isFreeMode() {
        return freeMode;
    }
}
