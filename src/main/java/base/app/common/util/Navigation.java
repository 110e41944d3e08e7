package base.app.common.util;

/**
 * The text the app's navigation helpers label their screens with.
 */
public final class Navigation {

    private static volatile String text;

    private Navigation() {
    }

    public static void setText(String value) {
        text = value;
    }
}
