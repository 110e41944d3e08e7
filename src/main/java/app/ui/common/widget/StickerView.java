package app.ui.common.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast on the application context, callable from anywhere.
 */
public final class StickerView {

    private StickerView() {
    }

    public static void toast(String text) {
        Toast.makeText(application(), text, Toast.LENGTH_SHORT).show();
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
