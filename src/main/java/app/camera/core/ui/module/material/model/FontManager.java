package app.camera.core.ui.module.material.model;

import android.content.Context;

import com.lanlevel.cameraaccts.R;

import app.channel.AppInfo;

/**
 * The font names of the font lists. A font key is a file name of the font array (R.array.e): its
 * position there picks the typeface, and the name without its extension is shown. A key the array
 * does not hold takes the default font (position 0) and no name, so the lists show the default name.
 */
public final class FontManager {
    public static final FontManager INSTANCE = new FontManager();

    private FontManager() {
    }

    private static Context context() {
        return AppInfo.getAppContext();
    }

    public int getFontIndex(String key) {
        String[] fonts = context().getResources().getStringArray(R.array.e);
        for (int i = 0; i < fonts.length; i++) {
            if (fonts[i].equals(key)) {
                return i;
            }
        }
        return 0;
    }

    public String getFontName(String key) {
        String[] fonts = context().getResources().getStringArray(R.array.e);
        if (key == null || !key.equals(fonts[getFontIndex(key)])) {
            return "";
        }
        int dot = key.indexOf('.');
        return dot == -1 ? key : key.substring(0, dot);
    }

    public String getDefaultFontName() {
        return context().getString(R.string.default_font);
    }
}
