package app.core.device.identity.util;

/** Text checks of the device-id code. */
public final class Layer {

    private Layer() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
