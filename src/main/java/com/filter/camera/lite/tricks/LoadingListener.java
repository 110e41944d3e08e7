package com.filter.camera.lite.tricks;

import android.content.Context;

/**
 * The loading dialog's hooks (PhotoTransitionDialog's Analytics) under the names the trick
 * preview page's listener (FunPreviewFragment$5) gives them: the loading starts when the dialog
 * starts and ends when it stops.
 */
public interface LoadingListener extends Analytics {
    void onLoadingStart(Context context);

    void onLoadingEnd(Context context);

    @Override
    default void preload(Context context) {
        onLoadingStart(context);
    }

    @Override
    default void clear(Context context) {
        onLoadingEnd(context);
    }
}
