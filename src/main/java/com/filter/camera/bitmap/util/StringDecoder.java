package com.filter.camera.bitmap.util;

import android.content.Context;

/** Screen sizes and dp conversion, from the display metrics of the given context. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
