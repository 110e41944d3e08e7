/*
 * Loading listener given to the dialog that FunPreviewFragment builds in setupLoadingView. Both
 * callbacks only log at error level under the fragment's tag, and only when its DEBUG flag is
 * true.
 */
package com.filter.camera.lite.tricks;

import android.content.Context;
import android.util.Log;

public final class FunPreviewFragment$5 implements LoadingListener {

    @Override
    public void onLoadingStart(Context context) {
        if (FunPreviewFragment.isDebug()) {
            Log.e(FunPreviewFragment.getLogTag(), "onLoadingStart: loading\u5f00\u59cb");
        }

    }

    @Override
    public void onLoadingEnd(Context context) {
        if (FunPreviewFragment.isDebug()) {
            Log.e(FunPreviewFragment.getLogTag(), "onLoadingStart: loading\u7ed3\u675f");
        }

    }
}
