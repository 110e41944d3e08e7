package com.filter.camera.base.ui;

import android.content.Context;

/** Screen sizes and dp conversion, from the display metrics of the given context. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
