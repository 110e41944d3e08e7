/*
 * Loads drawables by resource id through AppCompat, logging and returning null instead of throwing
 * when loading fails, and tints a drawable to one color with a lighting filter.
 */
package app.ui.compat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import app.resource.LogUtils;

/**
 * 动态方式加载图像资源 drawable
 */
public class ResourceDrawableUtils {
    /**
     * Tag passed to LogUtils for this class's error messages.
     */
    public static final String TAG= "ர்";

    static {
        // Creates one Canvas when the class loads; the object is not kept.
        new Canvas();
    }

    /**
     * Any exception from AppCompatResources, such as an unknown id, is logged with the id and its
     * resource name and becomes a null return, so callers must check for null.
     */
    @Nullable
    public static Drawable getVectorDrawable(final Context context, @DrawableRes int resVector) {
        try {
            return AppCompatResources.getDrawable(context, resVector);
        } catch (Exception e) {
            LogUtils.error(TAG,"Error in getVectorDrawable. resVector="+resVector + ", resName="+ getResourceNameOrNull(context, resVector) + e.getMessage());
            return null;
        }
    }

    /**
     * Returns null instead of throwing when the id has no name, so building the error log cannot
     * fail a second time.
     */
    private static String getResourceNameOrNull(final Context context, int resId) {
        try {
            return context.getResources().getResourceName(resId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 可设置不同颜色图标
     */
    @Deprecated
    public static ColorFilter applyColorFilter(Drawable drawable,@ColorInt int color) {
        // Multiplying each RGB channel by zero and adding the color's RGB turns every pixel into
        // the given color while the filter keeps alpha; e.g. 0xFF336699 makes each visible pixel
        // 0x336699 at its own alpha.
        ColorFilter newColorFilter = new LightingColorFilter(Color.argb(255, 0, 0, 0), color);
        if(drawable !=null) {
            drawable.setColorFilter(newColorFilter);
        }
        return newColorFilter;
    }

}
