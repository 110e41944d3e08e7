package app.ui.common.widget;

import android.widget.Toast;

import app.channel.AppInfo;

/**
 * Short toast on the application context, callable from anywhere.
 */
public final class StickerView {

    private StickerView() {
    }

    public static void toast(String text) {
        Toast.makeText(AppInfo.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
